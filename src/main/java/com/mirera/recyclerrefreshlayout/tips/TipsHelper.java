/*
 * Declares paired show and hide operations for four tip states: loading, empty, error and
 * has-more.
 */
package com.mirera.recyclerrefreshlayout.tips;

/**
 * Describe: 进行Tips消息提醒布局的显示和隐藏
 */

public interface TipsHelper {

    void showLoading(boolean openDefault);

    void showEmpty();

    void showHasMore();

    void showError(boolean clickLoadMore,Throwable e);

    void hideEmpty();

    void hideError();

    void hideLoading();

    void hideHasMore();
}
