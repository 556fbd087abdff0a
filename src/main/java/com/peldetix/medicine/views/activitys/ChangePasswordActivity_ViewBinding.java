/*
 * Binds ChangePasswordActivity to its layout. Eight views become fields, and three views
 * (switch_pwd, get_register_code, tv_ok) also route clicks through a debouncing listener to
 * target.doClick. The three clicked views are remembered privately so unbind() can remove their
 * listeners after nulling the fields, and target is cleared last.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * These references are kept only for unbind(); tv_ok has no field on the activity, so this is
   * the only handle on it.
   */
  private View viewSwitchPwd;
  private View viewGetRegisterCode;
  private View viewTvOk;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.switch_pwd, "field 'switchPwd' and method 'doClick'");
    // switch_pwd is bound as Checkable, an interface, so any layout view that implements it passes
    // the cast; a view that does not makes castView throw.
    target.switchPwd = Utils.castView(view, R.id.switch_pwd, "field 'switchPwd'", Checkable.class);
    viewSwitchPwd = view;
    // A quick second tap is dropped until the main thread runs the debouncer's reset, so a double
    // tap toggles password visibility once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etPwd'", EditText.class);
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneText'", EditText.class);
    target.mVCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mVCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_register_code, "field 'tvGetCode' and method 'doClick'");
    target.tvGetCode = Utils.castView(view, R.id.get_register_code, "field 'tvGetCode'", TextView.class);
    viewGetRegisterCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'doClick'");
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.switchPwd = null;
    target.etPwd = null;
    target.mPhoneText = null;
    target.mVCode = null;
    target.tvGetCode = null;

    viewSwitchPwd.setOnClickListener(null);
    viewSwitchPwd = null;
    viewGetRegisterCode.setOnClickListener(null);
    viewGetRegisterCode = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;

    this.target = null;
  }
}
