/*
 * Replacement of RecyclerRefreshLayout for this build: the support library's SwipeRefreshLayout
 * (refresh listener, setRefreshing, spinner) plus a drag distance converter. With a converter set,
 * the pull is handled by SwipeRefreshLayout's own touch path (nested scrolling from the list is
 * declined), and each move is re-positioned so that the spinner travels the converted distance.
 */
package com.dinuscxj.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class RecyclerRefreshLayout extends SwipeRefreshLayout {

    /**
     * SwipeRefreshLayout moves its spinner by this share of the finger's way.
     */
    private static final float DRAG_RATE = .5f;

    private final int mTouchSlop;
    private float mInitialDownY;
    private IDragDistanceConverter mDragDistanceConverter;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragDistanceConverter(IDragDistanceConverter dragDistanceConverter) {
        mDragDistanceConverter = dragDistanceConverter;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // The nested path moves the spinner by the raw scroll, out of the converter's reach.
        return mDragDistanceConverter == null && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInitialDownY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mDragDistanceConverter == null
                || (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP)) {
            return super.onTouchEvent(ev);
        }
        // SwipeRefreshLayout measures the pull from the down point plus the touch slop.
        float initialMotionY = mInitialDownY + mTouchSlop;
        float scrollDistance = ev.getY() - initialMotionY;
        if (scrollDistance <= 0) {
            return super.onTouchEvent(ev);
        }
        float dragDistance = mDragDistanceConverter.convert(scrollDistance, getProgressViewEndOffset());
        MotionEvent converted = MotionEvent.obtain(ev);
        converted.offsetLocation(0, initialMotionY + dragDistance / DRAG_RATE - ev.getY());
        boolean handled = super.onTouchEvent(converted);
        converted.recycle();
        return handled;
    }
}
