/*
 * Connects LoginActivity's fields to the views in its layout and sends clicks from five views to
 * its onViewClicked method. The constructor finds each view by id, casts and stores those that
 * have a field, and gives each clickable view a debouncing listener. It also keeps each clickable
 * view here, so that unbind can null the activity's fields, detach every listener and clear
 * target. After that, a second unbind throws.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;

/**
 * Binds the login form and routes its five clickable views to target.onViewClicked.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View viewSwitchPwd;
  private View viewTvRemember;
  private View viewLoginBtn;
  private View viewLoginRegister;
  private View viewLoginMiss;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // text, if the layout lacks the id or holds a view of another type. The login layout reuses
    // the register_phone and register_pass ids for its two inputs.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.register_pass, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.switch_pwd, "field 'switchPwd' and method 'onViewClicked'");
    // The switch is stored as Checkable, so any widget with a checked state can sit under
    // switch_pwd; a view without one fails this cast.
    target.switchPwd = Utils.castView(view, R.id.switch_pwd, "field 'switchPwd'", Checkable.class);
    viewSwitchPwd = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // being handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remember, "field 'checkBox' and method 'onViewClicked'");
    target.checkBox = Utils.castView(view, R.id.tv_remember, "field 'checkBox'", CheckBox.class);
    viewTvRemember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ids below have a click handler but no field; each view is kept only so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "method 'onViewClicked'");
    viewLoginRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_miss, "method 'onViewClicked'");
    viewLoginMiss = view;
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

    target.etPhone = null;
    target.etPwd = null;
    target.switchPwd = null;
    target.checkBox = null;

    // Each listener captured the final target, so detaching it stops the views from keeping the
    // activity reachable through this binding.
    viewSwitchPwd.setOnClickListener(null);
    viewSwitchPwd = null;
    viewTvRemember.setOnClickListener(null);
    viewTvRemember = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewLoginRegister.setOnClickListener(null);
    viewLoginRegister = null;
    viewLoginMiss.setOnClickListener(null);
    viewLoginMiss = null;

    this.target = null;
  }
}
