/*
 * Supplies a fixed list of page views to a ViewPager, adding and removing the same view objects
 * rather than creating new ones. When a page is instantiated, it looks up two GIF views by
 * position, shows the first and stops the second. After the first GIF finishes a loop, the second
 * is started and the first is hidden.
 */
package com.pellebex.aplus.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pellebex.aplus.R;

import java.util.ArrayList;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class VpAdapter extends PagerAdapter {
    private ArrayList<View> arrayList;
    private Context mContext;
    /**
     * Both ID arrays are indexed by position, so the list may hold at most three pages, and page i
     * must contain both IDs at index i.
     */
    private int[] arrayGifDj = {R.id.hxdj, R.id.swdj, R.id.dldj};
    private int[] arrayGifCc = {R.id.hxcc, R.id.swcc, R.id.dlcc};

    public VpAdapter(Context context, ArrayList<View> arrayList) {
        this.arrayList = arrayList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        container.addView(arrayList.get(position));
        // Each page's views are its own, so that its listener acts on them alone.
        final GifImageView cc = (GifImageView) arrayList.get(position).findViewById(arrayGifCc[position]);
        GifImageView dj = (GifImageView) arrayList.get(position).findViewById(arrayGifDj[position]);
        // The casts require both views to hold GifDrawable images.
        final GifDrawable gdcc = (GifDrawable) cc.getDrawable();
        final GifDrawable gddj = (GifDrawable) dj.getDrawable();

        cc.setVisibility(View.VISIBLE);
        // Character.MAX_VALUE gives a loop count of 65535.
        gdcc.setLoopCount(Character.MAX_VALUE);
        gddj.stop();
        gdcc.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                // Once is enough: the page adds a new listener each time it is shown again.
                gdcc.removeAnimationListener(this);
                cc.setVisibility(View.GONE);
                gddj.start();
                gddj.setLoopCount(Character.MAX_VALUE);
            }
        });
        return arrayList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(arrayList.get(position));
    }

}
