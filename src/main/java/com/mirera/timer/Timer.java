package com.mirera.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Timer
 * 周期定时器：start 之后每隔一个周期在主线程回调一次 TimerListener.onPeriod，直到 stop。
 * 第一次回调在一个完整周期之后。回调里可以直接操作界面，也可以调用 stop。
 */
public class Timer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TimerListener mListener;
    private boolean mRunning = false;
    private long mPeriod;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            // The next tick is queued before the callback, so a stop() inside onPeriod removes it.
            mHandler.postDelayed(this, mPeriod);
            mListener.onPeriod(Timer.this);
        }
    };

    public Timer(TimerListener listener) {
        mListener = listener;
    }

    /**
     * 开始计时，已在运行时按新的周期重新计时
     *
     * @param period 周期（毫秒）
     */
    public void start(int period) {
        mHandler.removeCallbacks(mTick);
        mPeriod = period;
        mRunning = true;
        mHandler.postDelayed(mTick, mPeriod);
    }

    /**
     * 停止计时，未执行的回调全部取消
     */
    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public boolean isRunning() {
        return mRunning;
    }
}
