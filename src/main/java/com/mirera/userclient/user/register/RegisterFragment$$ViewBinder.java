/*
 * Binds RegisterFragment's views: bind looks up ten views by id in the given source and stores
 * each, cast to its field's type, in the fragment's package-visible fields. unbind sets the same
 * ten fields back to null. bind must run before any of these fields is used, and unbind is run
 * when the fragment's view goes away.
 */
package com.mirera.userclient.user.register;

import android.view.View;

import butterknife.ButterKnife;

import com.mirera.userclient.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each field takes two steps: findRequiredView fails with an error naming the field if the id is
   * absent, then castView fails if the view is not of the field's type, so a layout mismatch shows
   * up here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.et_authentic, "field 'mEtAuthentic'");
    target.mEtAuthentic = finder.castView(view, R.id.et_authentic, "field 'mEtAuthentic'");
    view = finder.findRequiredView(source, R.id.btn_send_anthen_code, "field 'mBtnSendAnthenCode'");
    target.mBtnSendAnthenCode = finder.castView(view, R.id.btn_send_anthen_code, "field 'mBtnSendAnthenCode'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view = finder.findRequiredView(source, R.id.et_new_pass, "field 'mEtPass'");
    target.mEtPass = finder.castView(view, R.id.et_new_pass, "field 'mEtPass'");
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'");
    target.mEtConfirmPwd = finder.castView(view, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'");
    // The four layout fields are the TextInputLayout wrappers of the inputs above, which
    // RegisterFragment uses to show or hide error hints.
    view = finder.findRequiredView(source, R.id.layout_et_name, "field 'layoutEtName'");
    target.layoutEtName = finder.castView(view, R.id.layout_et_name, "field 'layoutEtName'");
    view = finder.findRequiredView(source, R.id.layout_et_authentic, "field 'layoutEtAuthentic'");
    target.layoutEtAuthentic = finder.castView(view, R.id.layout_et_authentic, "field 'layoutEtAuthentic'");
    view = finder.findRequiredView(source, R.id.layout_et_pass, "field 'layoutEtPass'");
    target.layoutEtPass = finder.castView(view, R.id.layout_et_pass, "field 'layoutEtPass'");
    view = finder.findRequiredView(source, R.id.layout_et_confirm_pwd, "field 'layoutEtConfirmPwd'");
    target.layoutEtConfirmPwd = finder.castView(view, R.id.layout_et_confirm_pwd, "field 'layoutEtConfirmPwd'");
  }

  /**
   * After this, only the fragment's two code-button setters still work, since they check for null.
   */
  @Override public void unbind(T target) {
    target.mEtName = null;
    target.mEtAuthentic = null;
    target.mBtnSendAnthenCode = null;
    target.mBtnNext = null;
    target.mEtPass = null;
    target.mEtConfirmPwd = null;
    target.layoutEtName = null;
    target.layoutEtAuthentic = null;
    target.layoutEtPass = null;
    target.layoutEtConfirmPwd = null;
  }
}
