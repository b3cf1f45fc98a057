/*
 * Unlike android-gif-drawable, no loop count is read from a GIF file: loopCount starts at 0, so
 * without setLoopCount the loops never end.
 */
package pl.droidsonroids.gif;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for android-gif-drawable's animated drawable: it shows one still frame and, while
 * running, ends a loop every LOOP_MILLIS and tells its AnimationListeners, up to the loop count
 * (0: no end). Like a GIF, it runs from the start.
 */
public class GifDrawable extends LayerDrawable implements Animatable {
    public static final long LOOP_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> listeners = new ArrayList<>();
    private int loopCount;
    private int loopNumber;
    private boolean running;
    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            for (AnimationListener listener : new ArrayList<>(listeners)) {
                listener.onAnimationCompleted(loopNumber);
            }
            loopNumber++;
            if (loopCount == 0 || loopNumber < loopCount) {
                handler.postDelayed(this, LOOP_MILLIS);
            } else {
                running = false;
            }
        }
    };

    GifDrawable(Drawable frame) {
        super(new Drawable[]{frame});
        start();
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            loopNumber = 0;
            handler.postDelayed(loopEnd, LOOP_MILLIS);
        }
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(loopEnd);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public boolean removeAnimationListener(AnimationListener listener) {
        return listeners.remove(listener);
    }
}
