/*
 * Maps the picker's scroll pause and resume events onto the shared Universal-Image-Loader
 * singleton, so pausing halts every load that instance runs, not only this list's.
 */
package com.mirera.imagepicker;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * 图片选择器列表滚动时暂停 / 恢复 Universal-Image-Loader 的加载。
 */
public class UILPauseOnScrollListener extends PauseOnScrollListener {

    public UILPauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        ImageLoader.getInstance().resume();
    }

    @Override
    public void pause() {
        ImageLoader.getInstance().pause();
    }
}
