/*
 * Replacement of AlertView for this build: an iOS-like dialog shown on the given activity as a real
 * Dialog, built in code. Style.Alert is a centred box (title, message, buttons side by side when
 * there are two, else stacked); Style.ActionSheet sits at the bottom with its buttons stacked and
 * the cancel button in its own box below. A tap on a button closes the dialog and then reports the
 * button's position (destructive buttons first, then the others, from 0; cancel is -1). Cancelable
 * by default: back or a tap outside closes it without a report, until setCancelable(false).
 */
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    public static final int CANCELPOSITION = -1;

    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_BUTTON = 0xFF007AFF;
    private static final int COLOR_DESTRUCTIVE = 0xFFFF3B30;
    private static final int COLOR_DIVIDER = 0xFFDDDDDD;
    private static final int COLOR_PRESSED = 0xFFEAEAEA;

    private final Context mContext;
    private final Style mStyle;
    private final OnItemClickListener mListener;
    private final Dialog mDialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        mContext = context;
        mStyle = style;
        mListener = onItemClickListener;

        // Item list: destructive first, then the others, so list index == reported position.
        List<String> items = new ArrayList<>();
        int destructiveCount = 0;
        if (destructive != null) {
            for (String s : destructive) {
                items.add(s);
            }
            destructiveCount = destructive.length;
        }
        if (others != null) {
            for (String s : others) {
                items.add(s);
            }
        }

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(style == Style.ActionSheet
                ? createActionSheet(title, msg, cancel, items, destructiveCount)
                : createAlert(title, msg, cancel, items, destructiveCount));
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (style == Style.ActionSheet) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        setCancelable(true);
    }

    public AlertView setCancelable(boolean isCancelable) {
        mDialog.setCancelable(isCancelable);
        mDialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    /**
     * Shows the dialog; showing one that is already shown changes nothing.
     */
    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void onButtonClick(int position) {
        mDialog.dismiss();
        if (mListener != null) {
            mListener.onItemClick(this, position);
        }
    }

    // ---------------------------------------------------------------- views

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private GradientDrawable boxBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        return bg;
    }

    private LinearLayout createBox() {
        LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundDrawable(boxBackground());
        return box;
    }

    private void addHeader(LinearLayout box, String title, String msg) {
        if (title == null && msg == null) {
            return;
        }
        LinearLayout header = new LinearLayout(mContext);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setPadding(dp(16), dp(16), dp(16), dp(16));
        if (title != null) {
            TextView tvTitle = new TextView(mContext);
            tvTitle.setText(title);
            tvTitle.setTextColor(COLOR_TEXT);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mStyle == Style.Alert ? 18 : 14);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setGravity(Gravity.CENTER);
            header.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (msg != null) {
            TextView tvMsg = new TextView(mContext);
            tvMsg.setText(msg);
            tvMsg.setTextColor(COLOR_TEXT);
            tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvMsg.setGravity(Gravity.CENTER);
            tvMsg.setPadding(0, title != null ? dp(8) : 0, 0, 0);
            header.addView(tvMsg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        box.addView(header);
    }

    private TextView createButton(String text, int color, boolean bold, final int position) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setGravity(Gravity.CENTER);
        if (bold) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(COLOR_PRESSED));
        bg.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        button.setBackgroundDrawable(bg);
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(position);
            }
        });
        return button;
    }

    private View divider(boolean vertical) {
        View line = new View(mContext);
        line.setBackgroundColor(COLOR_DIVIDER);
        line.setLayoutParams(vertical
                ? new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private int itemColor(int index, int destructiveCount) {
        return index < destructiveCount ? COLOR_DESTRUCTIVE : COLOR_BUTTON;
    }

    private View createAlert(String title, String msg, String cancel, List<String> items, int destructiveCount) {
        LinearLayout box = createBox();
        box.setMinimumWidth(dp(270));
        addHeader(box, title, msg);
        int buttonCount = items.size() + (cancel != null ? 1 : 0);
        if (buttonCount == 2) {
            // Two buttons side by side, cancel on the left.
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            box.addView(divider(false));
            box.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            boolean first = true;
            if (cancel != null) {
                row.addView(createButton(cancel, COLOR_BUTTON, true, CANCELPOSITION),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                first = false;
            }
            for (int i = 0; i < items.size(); i++) {
                if (!first) {
                    row.addView(divider(true));
                }
                row.addView(createButton(items.get(i), itemColor(i, destructiveCount), false, i),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                first = false;
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                box.addView(divider(false));
                box.addView(createButton(items.get(i), itemColor(i, destructiveCount), false, i),
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            }
            if (cancel != null) {
                box.addView(divider(false));
                box.addView(createButton(cancel, COLOR_BUTTON, true, CANCELPOSITION),
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            }
        }
        return box;
    }

    private View createActionSheet(String title, String msg, String cancel, List<String> items, int destructiveCount) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(10), 0, dp(10), dp(10));

        LinearLayout box = createBox();
        addHeader(box, title, msg);
        boolean first = title == null && msg == null;
        for (int i = 0; i < items.size(); i++) {
            if (!first) {
                box.addView(divider(false));
            }
            box.addView(createButton(items.get(i), itemColor(i, destructiveCount), false, i),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
            first = false;
        }
        root.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (cancel != null) {
            LinearLayout cancelBox = createBox();
            cancelBox.addView(createButton(cancel, COLOR_BUTTON, true, CANCELPOSITION),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(8);
            root.addView(cancelBox, lp);
        }
        return root;
    }
}
