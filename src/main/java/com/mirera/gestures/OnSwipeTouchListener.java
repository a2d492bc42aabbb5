/*
 * Feeds every touch event to a GestureDetector whose listener claims each down event and
 * classifies flings; a fling that is mostly horizontal and passes both the distance and speed
 * thresholds calls onSwipeRight or onSwipeLeft by its direction. Vertical or short flings are left
 * unhandled.
 */
package com.mirera.gestures;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 左右滑动手势监听。设置给任意 View 后，水平快速滑动时回调 onSwipeLeft / onSwipeRight，
 * 子类按需覆盖。
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * 最小水平滑动距离（像素）
     */
    private static final int SWIPE_THRESHOLD = 100;
    /**
     * 最小水平滑动速度（像素/秒）
     */
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector mGestureDetector;

    public OnSwipeTouchListener(Context c) {
        mGestureDetector = new GestureDetector(c, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result is the view's answer; since onDown returns true, the down event is
        // always reported as consumed.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * 手指从右向左滑
     */
    public void onSwipeLeft() {
    }

    /**
     * 手指从左向右滑
     */
    public void onSwipeRight() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event keeps the rest of the gesture coming to a non-clickable view.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Either event may be null here, and then the fling is not handled.
            if (e1 == null || e2 == null) {
                return false;
            }
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // Thresholds are raw pixels. From x=50 to x=300 with y moving 40 and velocityX 900:
            // 250 > 40, 250 > 100, 900 > 100, and diffX > 0 calls onSwipeRight.
            if (Math.abs(diffX) > Math.abs(diffY)
                    && Math.abs(diffX) > SWIPE_THRESHOLD
                    && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffX > 0) {
                    onSwipeRight();
                } else {
                    onSwipeLeft();
                }
                return true;
            }
            return false;
        }
    }
}
