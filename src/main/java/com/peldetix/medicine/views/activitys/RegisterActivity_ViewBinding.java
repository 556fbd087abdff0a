/*
 * Connects RegisterActivity's registration form to its fields and sends clicks from five views to
 * onViewClicked. The constructor finds each id, casts the six field views, and attaches a
 * debouncing listener to each clickable view, keeping it for later. unbind nulls the six fields,
 * detaches the five listeners and clears target, so a second unbind throws. A view added to the
 * form needs matching steps in both places.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;

/**
 * Binds the registration form and routes its five clickable views to target.onViewClicked.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View viewGetRegisterCode;
  private View viewTvRegister;
  private View viewCheckAgree;
  private View viewTvRules;
  private View viewTvLogin;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The phone, password and confirmation inputs are plain fields. Each lookup throws
    // IllegalStateException, naming its field, if the id is missing or the view has another type.
    target.mRegisterPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mRegisterPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.register_pass, "field 'etPwd'", EditText.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.register_pass_conf, "field 'etPwdAgain'", EditText.class);
    // get_register_code and tv_register are both fields and click targets, so each is found once,
    // cast for its field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.get_register_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.get_register_code, "field 'tvGetCode'", TextView.class);
    viewGetRegisterCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The code input is bound after the two buttons. The order only affects which missing id is
    // reported first, since every lookup must succeed.
    target.mVCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mVCode'", EditText.class);
    // The ids below have a click handler but no field; each view is kept only so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.check_agree, "method 'onViewClicked'");
    viewCheckAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rules, "method 'onViewClicked'");
    viewTvRules = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_login is the last of the five routes. All of them go to the same onViewClicked, which
    // must branch on the view's id.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Six fields are nulled, then the five kept views lose their listeners.
    target.mRegisterPhone = null;
    target.etPwd = null;
    target.etPwdAgain = null;
    target.tvGetCode = null;
    target.tvRegister = null;
    target.mVCode = null;

    viewGetRegisterCode.setOnClickListener(null);
    viewGetRegisterCode = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewCheckAgree.setOnClickListener(null);
    viewCheckAgree = null;
    viewTvRules.setOnClickListener(null);
    viewTvRules = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;

    // After this, unbind again throws IllegalStateException.
    this.target = null;
  }
}
