/*
 * Lays out every adapter view in one row and scrolls that row sideways by touch. fill rebuilds all
 * children whenever setAdapter is called or the adapter calls notifyDataSetChanged. It gives each
 * child a click listener that reports its position through performItemClick. onMeasure and
 * onLayout then size each child to this view's height and place the children edge to edge from x =
 * 0, and onTouchEvent keeps the scroll offset within the row's width. Views are not recycled: each
 * fill asks the adapter for a new view at every position.
 */
package com.pellebex.aplus.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's views out side by side and scrolls sideways; a tap on an item goes
 * to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * The x of the last touch event seen, used to turn each move into a scroll delta.
     */
    private float mLastX;
    private int mTouchSlop;
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so its later changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // The adapter must not be null, or registering throws.
        mAdapter.registerDataSetObserver(mObserver);
        scrollTo(0, 0);
        fill();
    }

    private void fill() {
        // Clears the old children so a refill does not stack new views on top of them.
        removeAllViewsInLayout();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View child = mAdapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the per-iteration final copy, so each child reports its own
                    // index, not the loop's last value.
                    performItemClick(view, position, mAdapter.getItemId(position));
                }
            });
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // A child without its own params gets its natural width and fills the height.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // Uses addViewInLayout because AdapterView's addView throws. Passing true skips a
            // layout request per child, and the single requestLayout below replaces them.
            addViewInLayout(child, i, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        // Selection is not tracked, so there is never a selected view.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A fixed child width is measured exactly. WRAP_CONTENT or MATCH_PARENT is measured
            // unspecified, so the child picks its own width. Every child's height is forced to
            // this view's measured height.
            child.measure(getChildMeasureSpec(MeasureSpec.UNSPECIFIED, 0, child.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Places children side by side: widths of 320, 320 and 320 give lefts of 0, 320 and
            // 640. Content past the right edge is reached by scrolling.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastX = ev.getX();
        }
        // Takes over the gesture only once horizontal travel since the down passes the touch slop,
        // so taps still reach the children's click listeners.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mLastX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // The row's total width is the right edge of the last child, or 0 with no children.
            int width = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
            int max = Math.max(0, width - getWidth());
            // Clamps the scroll to [0, width - getWidth()]. With a 960 px row in a 720 px view,
            // max is 240; at scrollX 200, a finger moving from 300 to 250 asks for 250 and gets
            // 240.
            scrollTo((int) Math.max(0, Math.min(max, getScrollX() + mLastX - ev.getX())), 0);
        }
        // Updated on every event, including the down, so each move scrolls only by the distance
        // since the previous event.
        mLastX = ev.getX();
        return true;
    }
}
