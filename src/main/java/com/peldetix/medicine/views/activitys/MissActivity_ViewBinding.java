/*
 * Connects MissActivity's back button, next button, phone and code inputs and get-code button to
 * its fields. It sends clicks on the three buttons to onViewClicked through debouncing listeners
 * and keeps each of those views. unbind then nulls the five fields, detaches the three listeners
 * and clears target, and after that another unbind throws IllegalStateException.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;

/**
 * Binds the forgot-password screen and routes back, get-code and next to target.onViewClicked.
 */
public class MissActivity_ViewBinding<T extends MissActivity> implements Unbinder {
  protected T target;

  private View viewTopBack;
  private View viewTvMissNext;
  private View viewGetRegisterCode;

  @UiThread
  public MissActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back view is both a field and a click target, so it is found once, cast to ImageView for
    // mBack, and kept for unbinding. A missing id or a different view type throws
    // IllegalStateException naming the field.
    view = Utils.findRequiredView(source, R.id.top_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.top_back, "field 'mBack'", ImageView.class);
    viewTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_miss_next, "field 'mNext' and method 'onViewClicked'");
    target.mNext = Utils.castView(view, R.id.tv_miss_next, "field 'mNext'", TextView.class);
    viewTvMissNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two inputs get no listener; the activity reads them through these fields.
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneText'", EditText.class);
    target.mVCode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'mVCode'", EditText.class);
    // Typed as TextView, so get_register_code must be a TextView or subclass, or the cast throws
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.get_register_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.get_register_code, "field 'tvGetCode'", TextView.class);
    viewGetRegisterCode = view;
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
    // Only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mNext = null;
    target.mPhoneText = null;
    target.mVCode = null;
    target.tvGetCode = null;

    // Each listener captured the final target, so removing it ends the views' reference to the
    // activity.
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
    viewTvMissNext.setOnClickListener(null);
    viewTvMissNext = null;
    viewGetRegisterCode.setOnClickListener(null);
    viewGetRegisterCode = null;

    this.target = null;
  }
}
