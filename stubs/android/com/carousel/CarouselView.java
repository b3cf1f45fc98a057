package com.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for a carousel view over a FrameLayout. addView collects items and
 * notifyDataSetChanged shows them, the current one in front; a sideways swipe moves to the next or
 * previous item (round the ends) and reports onPositionChanged, a tap on the item reports
 * onPositionClicked.
 */
public class CarouselView extends FrameLayout {
    public List<View> mCarouselItems = new ArrayList<>();
    private int mPosition;
    private CarouselScrollListener mListener;
    private float mDownX;
    private int mTouchSlop;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void addView(View child) {
        mCarouselItems.add(child);
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        mPosition = Math.max(0, Math.min(mPosition, mCarouselItems.size() - 1));
        for (int i = 0; i < mCarouselItems.size(); i++) {
            final int position = i;
            View item = mCarouselItems.get(i);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onPositionClicked(position);
                    }
                }
            });
            item.setVisibility(i == mPosition ? VISIBLE : GONE);
            super.addView(item);
        }
    }

    public void setCarouselScrollListener(CarouselScrollListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - mDownX) > mTouchSlop
                && !mCarouselItems.isEmpty()) {
            int count = mCarouselItems.size();
            mCarouselItems.get(mPosition).setVisibility(GONE);
            mPosition = (mPosition + (ev.getX() < mDownX ? 1 : count - 1)) % count;
            mCarouselItems.get(mPosition).setVisibility(VISIBLE);
            if (mListener != null) {
                mListener.onPositionChanged(mPosition);
            }
        }
        return true;
    }

    public interface CarouselScrollListener {
        void onPositionChanged(int position);

        void onPositionClicked(int position);
    }
}
