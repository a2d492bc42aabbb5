/*
 * Adds no behaviour to FrameLayout. Each of its three constructors forwards the context, XML
 * attributes and default style to the matching FrameLayout constructor, so it can be used from
 * layout XML or from code.
 */
package com.mirera.recyclerrefreshlayout.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Describe: 消息提示容器，用于放消息提示布局加载中，加载失败，空数据等消息提示布局。
 */

public class TipsContainer extends FrameLayout {
    public TipsContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TipsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsContainer(Context context) {
        super(context);
    }
}
