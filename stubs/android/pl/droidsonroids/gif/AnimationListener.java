package pl.droidsonroids.gif;

/**
 * Stand-in for android-gif-drawable's listener of finished loops.
 */
public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
