/*
 * Base activity that gives subclasses a custom toolbar with a text title and a segmented
 * radio-button title, and forwards lifecycle calls to the UMengHelper singleton. setUpMyToolbar
 * binds the toolbar and its two child views once. It then installs the toolbar as the support
 * action bar. Every title, segment and visibility helper calls it first, so any of them can run
 * first. The layout must already be set and must contain R.id.toolbar, or the lookup of the title
 * view fails on a null toolbar. The back key can be swallowed by clearing mKeyBackEnable.
 */
package com.mirera.base;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mirera.clmutils.ToastUtil;
import com.mirera.userclient.R;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.utils.UMengHelper;

import info.hoang8f.android.segmented.SegmentedGroup;

public class BaseActivity extends AppCompatActivity {

    protected Toolbar mToolbar;
    protected TextView mMyTitleTextView;
    protected SegmentedGroup mSegmentedGroup;
    /**
     * When false, onKeyDown reports the back key as handled without passing it on, so the default
     * back action does not run; it is public so code outside the activity can toggle it.
     */
    public boolean mKeyBackEnable = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMengHelper.getInstance().initUmeng(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mKeyBackEnable) {
                return super.onKeyDown(keyCode, event);
            } else {
                // Returning true consumes the event so the superclass never sees the back press.
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Binding happens only while mToolbar is null, so later calls do nothing. If setUpToolbar ran
     * first, mToolbar is already set and the title and segment views are never bound; the helpers
     * below then return early on their null checks.
     */
    protected void setUpMyToolbar() {
        if (mToolbar == null) {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mMyTitleTextView = (TextView) mToolbar.findViewById(R.id.tv_title);
            mSegmentedGroup = (SegmentedGroup) mToolbar.findViewById(R.id.segmented_group_title);

            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Binds only the toolbar, not its title or segment views, and installs it as the action bar on
     * every call; homeEnable switches the up arrow and the home display together.
     */
    protected void setUpToolbar(boolean homeEnable) {
        if (mToolbar == null) {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
        }
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(homeEnable);
        ab.setDisplayShowHomeEnabled(homeEnable);
        ab.setDisplayShowTitleEnabled(false);
    }

    protected void setMyToolbar(@StringRes int titleResId, @DrawableRes int indicatorResId, boolean homeEnable) {
        setUpMyToolbar();
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(homeEnable);
        ab.setDisplayShowHomeEnabled(homeEnable);
        // Replaces the default up arrow with the given drawable resource.
        ab.setHomeAsUpIndicator(indicatorResId);
        setMyTitle(titleResId);
    }

    protected void setMyToolbar(@StringRes int titleResId, boolean homeEnable) {
        setUpMyToolbar();
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(homeEnable);
        ab.setDisplayShowHomeEnabled(homeEnable);
        setMyTitle(titleResId);
    }

    protected void setDisplayShowSegmentedGroupTitleEnable(boolean showSegmentedGroup) {
        setUpMyToolbar();

        if (mToolbar == null || mSegmentedGroup == null) {
            return;
        }

        if (showSegmentedGroup) {
            mSegmentedGroup.setVisibility(View.VISIBLE);
        } else {
            mSegmentedGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Each pass removes the last segment through removeSegmentedGroupTitleItem, so the background
     * and trailing margins are refreshed the same way as a single removal; the loop ends when no
     * children remain.
     */
    protected void resetSegmentedGroupTitle() {
        setUpMyToolbar();

        if (mToolbar == null || mSegmentedGroup == null) {
            return;
        }

        while (mSegmentedGroup.getChildCount() > 0) {
            removeSegmentedGroupTitleItem();
        }
        // Forgets the removed button's checked id, so check() on items added later takes effect.
        mSegmentedGroup.clearCheck();
    }

    protected void addSegmentedGroupTitleItems(String[] items) {
        setUpMyToolbar();

        if (mToolbar == null) {
            return;
        }

        if (items == null || items.length <= 0) {
            return;
        }

        for (int i = 0; i < items.length; i++) {
            addSegmentedGroupTitleItem(items[i]);
        }

    }

    /**
     * Only the item whose position equals checkedIndex is checked. For {"A","B"} with index 1, "B"
     * is checked. An index outside the array leaves every item unchecked.
     */
    protected void addSegmentedGroupTitleItems(String[] items, int checkedIndex) {
        setUpMyToolbar();

        if (mToolbar == null) {
            return;
        }

        if (items == null || items.length <= 0) {
            return;
        }

        for (int i = 0; i < items.length; i++) {
            if (i == checkedIndex) {
                addSegmentedGroupTitleItem(items[i], true);
            } else {
                addSegmentedGroupTitleItem(items[i]);
            }
        }

    }

    protected void addSegmentedGroupTitleItem(String text) {
        addSegmentedGroupTitleItem(text, false);
    }

    protected void addSegmentedGroupTitleItem(String text, boolean isChecked) {
        setUpMyToolbar();

        if (mToolbar == null || mSegmentedGroup == null) {
            return;
        }

        // Inflated with no parent, so the group gives the button its layout params when addView
        // runs.
        RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_item, null);
        radioButton.setText(text);

        // The id is the child count before adding, so buttons get ids 0, 1, 2 in the order added.
        // With two items present, the next gets id 2. Because removals always take the last child,
        // the ids stay equal to the positions, and check(id) relies on that.
        int id = mSegmentedGroup.getChildCount();
        radioButton.setId(id);

        mSegmentedGroup.addView(radioButton);

        if (isChecked) {
            mSegmentedGroup.check(id);
        }

        // Restyles the segments after the child list changes.
        mSegmentedGroup.updateBackground();
    }

    private void removeSegmentedGroupTitleItem() {
        setUpMyToolbar();

        if (mToolbar == null || mSegmentedGroup == null) {
            return;
        }

        if (mSegmentedGroup.getChildCount() < 1) {
            return;
        }

        // Removes only the last segment, then refreshes the background before the new last child's
        // params are replaced.
        mSegmentedGroup.removeViewAt(mSegmentedGroup.getChildCount() - 1);
        mSegmentedGroup.updateBackground();

        if (mSegmentedGroup.getChildCount() >= 1) {
            // The new last child gets WRAP_CONTENT size and zero margins.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            mSegmentedGroup.getChildAt(mSegmentedGroup.getChildCount() - 1).setLayoutParams(layoutParams);
        }
    }

    protected void setDisplayShowMyTextTitleEnable(boolean showTitle) {
        setUpMyToolbar();

        if (mToolbar == null || mMyTitleTextView == null) {
            return;
        }

        if (showTitle) {
            mMyTitleTextView.setVisibility(View.VISIBLE);
        } else {
            mMyTitleTextView.setVisibility(View.GONE);
        }
    }

    protected void setMyTitle(@StringRes int resid) {
        setUpMyToolbar();

        if (mToolbar == null || mMyTitleTextView == null) {
            return;
        }

        mMyTitleTextView.setText(resid);
    }

    public void setMyTitle(String title) {
        setUpMyToolbar();

        if (mToolbar == null || mMyTitleTextView == null) {
            return;
        }

        mMyTitleTextView.setText(title);
    }

    protected void hideToolbar() {
        setUpMyToolbar();
        ActionBar ab = getSupportActionBar();
        // The isShowing checks make hide and show no-ops when the bar is already in the requested
        // state.
        if (ab != null && ab.isShowing()) {
            ab.hide();
        }
    }

    protected void showToolbar() {
        setUpMyToolbar();
        ActionBar ab = getSupportActionBar();
        if (ab != null && !ab.isShowing()) {
            ab.show();
        }
    }

    /**
     * Uses MyApplication's context rather than this activity to show the toast.
     */
    public void showToast(int resId) {
        ToastUtil.showToast(MyApplication.getContext(), resId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each UMengHelper call runs after the matching superclass lifecycle call.
        UMengHelper.getInstance().UMengResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengHelper.getInstance().UMengPause(this);
    }
}
