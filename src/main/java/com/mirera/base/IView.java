/*
 * View contract typed to its presenter: progress display, toasts, finishing.
 */
package com.mirera.base;

public interface IView<T extends IPresenter> {

    void setPresenter(T presenter);

    void showProgressView(String text);
    void hideProgressView();

    void showToast(String text);

    void finishActivity();
}
