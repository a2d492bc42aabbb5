/*
 * Static lookups through ctx.getResources(); ctx must be non-null, and an unknown id makes the
 * resources lookup throw.
 */
package com.mirera.clmutils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 获取资源文件的方法，以静态类的形式。
 * 每次调用方法只需传入application资源文件的id以获取所需文件
 */
public class ResUtil {

    /**
     * 根据字符串资源ID获取常量字符串
     *
     * @param ctx 上下文对象
     * @param resId 资源ID
     * @return 常量字符串资源
     */
    public static String getStringByResId(Context ctx, int resId) {
        return ctx.getResources().getString(resId);
    }

    /**
     * 根据颜色资源ID获取基本颜色
     *
     * @param ctx 上下文对象
     * @param resId 资源ID
     * @return 基本颜色资源
     */
    public static int getColorByResId(Context ctx, int resId) {
        return ctx.getResources().getColor(resId);
    }

    /**
     * 根据维度资源ID获取常量维度
     *
     * @param ctx 上下文对象
     * @param resId 资源ID
     * @return 常量维度资源
     */
    public static float getDimenByResId(Context ctx, int resId) {
        // getDimension returns the value converted to pixels for the current display metrics, as a
        // float.
        return ctx.getResources().getDimension(resId);
    }

    /**
     * 根据图片资源ID获取可绘制图片
     *
     * @param ctx 上下文对象
     * @param resId 资源ID
     * @return 可绘制图片
     */
    public static Drawable getDrawableByResId(Context ctx, int resId) {
        Drawable drawable = ctx.getResources().getDrawable(resId);
        // Bounds are set to the drawable's minimum size so it can go straight to APIs that draw
        // with existing bounds, such as TextView.setCompoundDrawables.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
}
