/*
 * Callback interface with one method, onPeriod, which receives an untyped Object.
 */
package com.mirera.timer;

/**
 * TimerListener
 * 定时回调
 */
public interface TimerListener {

    public void onPeriod(Object object);
}
