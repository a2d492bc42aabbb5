/*
 * Replacement of LoopView for this build: a simple wheel picker drawn in code. It shows seven rows
 * of text, the middle one between two lines being the selection. Dragging moves the rows, a fling
 * keeps them going, a tap on a row brings it to the middle; when the wheel comes to rest it lines up
 * on the nearest row and reports that row's index to the listener. It starts at the first item and
 * does not wrap around. Usable from XML.
 */
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    private static final int VISIBLE_COUNT = 7;

    private List<String> mItems = new ArrayList<>();
    private OnItemSelectedListener mListener;

    /**
     * How far the wheel has turned, in pixels: the row at index offset / itemHeight is in the middle.
     */
    private float mOffset;
    private final float mItemHeight;
    private final Paint mTextPaint;
    private final Paint mCenterTextPaint;
    private final Paint mLinePaint;
    private final GestureDetector mGestureDetector;
    private final OverScroller mScroller;
    private boolean mFlinging;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        mItemHeight = textSize * 2.2f;
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(0xFFAFAFAF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint = new Paint(mTextPaint);
        mCenterTextPaint.setColor(0xFF313131);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(0xFFD5D5D5);
        mLinePaint.setStrokeWidth(Math.max(1, textSize / 16));
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureListener());
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the items and puts the first one in the middle, without a report.
     */
    public void setItems(List<String> items) {
        mItems = items != null ? items : new ArrayList<String>();
        mScroller.forceFinished(true);
        mFlinging = false;
        mOffset = 0;
        invalidate();
    }

    private float maxOffset() {
        return Math.max(0, (mItems.size() - 1) * mItemHeight);
    }

    private void setOffset(float offset) {
        mOffset = Math.max(0, Math.min(maxOffset(), offset));
        invalidate();
    }

    /**
     * Lines the wheel up on the nearest row and reports it.
     */
    private void settle() {
        if (mItems.isEmpty()) {
            return;
        }
        int index = Math.round(mOffset / mItemHeight);
        setOffset(index * mItemHeight);
        if (mListener != null) {
            mListener.onItemSelected(index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize((int) (mItemHeight * VISIBLE_COUNT), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mLinePaint);
        // Text is drawn on a baseline, so it is lowered by half its visual height.
        float baselineShift = -(mTextPaint.descent() + mTextPaint.ascent()) / 2;
        for (int i = 0; i < mItems.size(); i++) {
            float y = centerY + i * mItemHeight - mOffset;
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            float distance = Math.abs(y - centerY);
            Paint paint = distance < mItemHeight / 2 ? mCenterTextPaint : mTextPaint;
            // Rows fade out towards the edges.
            int alpha = (int) (255 * Math.max(0.2f, 1 - distance / (centerY + mItemHeight)));
            paint.setAlpha(alpha);
            canvas.drawText(mItems.get(i), centerX, y + baselineShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !mFlinging) {
            settle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!mFlinging) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            setOffset(mScroller.getCurrY());
        } else {
            mFlinging = false;
            settle();
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            mScroller.forceFinished(true);
            mFlinging = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            setOffset(mOffset + distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mScroller.fling(0, (int) mOffset, 0, (int) -velocityY, 0, 0, 0, (int) maxOffset());
            mFlinging = true;
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int rows = Math.round((e.getY() - getHeight() / 2f) / mItemHeight);
            setOffset(mOffset + rows * mItemHeight);
            return true;
        }
    }
}
