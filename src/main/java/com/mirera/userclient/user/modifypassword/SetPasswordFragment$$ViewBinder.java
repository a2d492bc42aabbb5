/*
 * Binds the password-change fragment's views. bind finds each view by id in the source and casts
 * it into the matching field of the target; unbind sets every one of those fields back to null.
 * ButterKnife.bind and ButterKnife.unbind, called in SetPasswordFragment's onCreateView and
 * onDestroyView, reach this class by its generated name. Field names and ids must match the
 * fragment's @Bind annotations.
 */
package com.mirera.userclient.user.modifypassword;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.mirera.userclient.R;

public class SetPasswordFragment$$ViewBinder<T extends com.mirera.userclient.user.modifypassword.SetPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair requires the view to exist in the inflated layout, with the quoted text naming the
    // field in the error raised if it is missing, then casts it to the field's type.
    view = finder.findRequiredView(source, R.id.et_old_pass, "field 'mEtOldPass'");
    target.mEtOldPass = finder.castView(view, R.id.et_old_pass, "field 'mEtOldPass'");
    view = finder.findRequiredView(source, R.id.layout_et_old_pwd, "field 'mLayoutEtOldPwd'");
    target.mLayoutEtOldPwd = finder.castView(view, R.id.layout_et_old_pwd, "field 'mLayoutEtOldPwd'");
    view = finder.findRequiredView(source, R.id.layout_et_new_pwd, "field 'layoutEtNewPwd'");
    target.layoutEtNewPwd = finder.castView(view, R.id.layout_et_new_pwd, "field 'layoutEtNewPwd'");
    view = finder.findRequiredView(source, R.id.layout_et_confirm_pwd, "field 'layoutEtConfirmPwd'");
    target.layoutEtConfirmPwd = finder.castView(view, R.id.layout_et_confirm_pwd, "field 'layoutEtConfirmPwd'");
    view = finder.findRequiredView(source, R.id.et_new_pass, "field 'mEtPass'");
    target.mEtPass = finder.castView(view, R.id.et_new_pass, "field 'mEtPass'");
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'");
    target.mEtConfirmPwd = finder.castView(view, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops references to the destroyed view hierarchy; getters such as
    // getPassword hit a null field after this until bind runs again.
    target.mEtOldPass = null;
    target.mLayoutEtOldPwd = null;
    target.layoutEtNewPwd = null;
    target.layoutEtConfirmPwd = null;
    target.mEtPass = null;
    target.mEtConfirmPwd = null;
    target.mBtnConfirm = null;
  }
}
