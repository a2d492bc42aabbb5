/*
 * Static wrappers around android.util.Log, each gated by the DEBUG flag. The three overload
 * families differ only in where the tag comes from: a given string, the runtime simple class name
 * of a Context, or the simple name of a Class. DEBUG starts false, so nothing is logged until
 * init(true) runs or the field is set.
 */
package com.mirera.clmutils;

import android.content.Context;
import android.util.Log;

/**
 * 集成了Android自带的Log工具,完成了不同情况下的输出不同信息，方便开发者开发与调试，
 * 和从调试到发布的编程工作，在发布程序的时候只需要把LoggerUtil.DEBUG设置为FALSE，
 * 即可不输出这些日志工具的信息
 */

public class LoggerUtil {

    /**
     * 是否输出调试信息
     */
    public static boolean DEBUG = false;

    /**
     * Only sets the shared static flag, which applies to every logging call made afterwards from
     * any class.
     */
    public static void init(boolean isDebug) {
        DEBUG = isDebug;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (DEBUG) Log.e(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (DEBUG) Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (DEBUG) Log.w(tag, msg);
    }

    public static void wtf(String tag, String msg) {
        if (DEBUG) Log.wtf(tag, msg);
    }

    /**
     * The tag is the simple name of the context's runtime class; an instance of a subclass named
     * MainActivity logs under "MainActivity". The context is dereferenced only when DEBUG is true,
     * so a null context fails only with logging on.
     */
    public static void d(Context context, String msg) {
        if (DEBUG) {
            String tag = context.getClass().getSimpleName();
            Log.d(tag, msg);
        }
    }

    public static void e(Context context, String msg) {
        if (DEBUG) {
            String tag = context.getClass().getSimpleName();
            Log.e(tag, msg);
        }
    }

    public static void e(Context context, String msg, Throwable tr) {
        if (DEBUG) {
            String tag = context.getClass().getSimpleName();
            Log.e(tag, msg, tr);
        }
    }

    public static void i(Context context, String msg) {
        if (DEBUG) {
            String tag = context.getClass().getSimpleName();
            Log.i(tag, msg);
        }
    }

    public static void v(Context context, String msg) {
        if (DEBUG) {
            String tag = context.getClass().getSimpleName();
            Log.v(tag, msg);
        }
    }

    public static void w(Context context, String msg) {
        if (DEBUG) {
            String tag = context.getClass().getSimpleName();
            Log.w(tag, msg);
        }
    }

    public static void wtf(Context context, String msg) {
        if (DEBUG) {
            String tag = context.getClass().getSimpleName();
            Log.wtf(tag, msg);
        }
    }

    /**
     * The tag is the class's simple name; FragmentCachePool.class gives "FragmentCachePool". The
     * class is dereferenced only when DEBUG is true.
     */
    public static void d(Class<?> clazz, String msg) {
        if (DEBUG) {
            String tag = clazz.getSimpleName();
            Log.d(tag, msg);
        }
    }

    public static void e(Class<?> clazz, String msg) {
        if (DEBUG) {
            String tag = clazz.getSimpleName();
            Log.e(tag, msg);
        }
    }

    public static void e(Class<?> clazz, String msg, Throwable tr) {
        if (DEBUG) {
            String tag = clazz.getSimpleName();
            Log.e(tag, msg, tr);
        }
    }

    public static void i(Class<?> clazz, String msg) {
        if (DEBUG) {
            String tag = clazz.getSimpleName();
            Log.i(tag, msg);
        }
    }

    public static void v(Class<?> clazz, String msg) {
        if (DEBUG) {
            String tag = clazz.getSimpleName();
            Log.v(tag, msg);
        }
    }

    public static void w(Class<?> clazz, String msg) {
        if (DEBUG) {
            String tag = clazz.getSimpleName();
            Log.w(tag, msg);
        }
    }

    public static void wtf(Class<?> clazz, String msg) {
        if (DEBUG) {
            String tag = clazz.getSimpleName();
            Log.wtf(tag, msg);
        }
    }



}
