/*
 * Fills MainActivity's tab layout and pager fields with the views that have the matching ids,
 * failing through findRequiredView when one is missing. unbind clears both fields.
 */
package com.mirera.userclient.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.mirera.userclient.R;

public class MainActivity$$ViewBinder<T extends com.mirera.userclient.main.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.vp_container, "field 'mVpContainer'");
    target.mVpContainer = finder.castView(view, R.id.vp_container, "field 'mVpContainer'");
  }

  /**
   * Clearing the fields drops references to the activity's views.
   */
  @Override public void unbind(T target) {
    target.mTablayout = null;
    target.mVpContainer = null;
  }
}
