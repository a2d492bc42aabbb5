/*
 * Presenter contract: two no-argument lifecycle hooks, start and destroy.
 */
package com.mirera.base;

public interface IPresenter {

    void start();
    void destroy();
}
