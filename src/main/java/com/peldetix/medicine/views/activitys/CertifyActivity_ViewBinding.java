/*
 * Binds CertifyActivity to its layout. Two views become fields, and four clickable views (ke_shi,
 * skip, submit, choose_photo) all forward taps to the single target.doClick, which tells them
 * apart by the view passed in. The clicked views are kept in private fields so unbind() can detach
 * their listeners after clearing the target's fields.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;

public class CertifyActivity_ViewBinding<T extends CertifyActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind() can remove the listeners; skip, submit and choose_photo are not fields
   * on the target at all.
   */
  private View viewKeShi;
  private View viewSkip;
  private View viewSubmit;
  private View viewChoosePhoto;

  @UiThread
  public CertifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivCertify = Utils.findRequiredViewAsType(source, R.id.iv_certify, "field 'ivCertify'", ImageView.class);
    View view;
    // ke_shi is fetched once and used twice: castView stores it as the etKs TextView field, and
    // the same View receives the click listener.
    view = Utils.findRequiredView(source, R.id.ke_shi, "field 'etKs' and method 'doClick'");
    target.etKs = Utils.castView(view, R.id.ke_shi, "field 'etKs'", TextView.class);
    viewKeShi = view;
    // The debouncing listener ignores further clicks until the main thread has run its reset, so a
    // quick double tap reaches doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'doClick'");
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'doClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_photo, "method 'doClick'");
    viewChoosePhoto = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCertify = null;
    target.etKs = null;

    viewKeShi.setOnClickListener(null);
    viewKeShi = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewChoosePhoto.setOnClickListener(null);
    viewChoosePhoto = null;

    this.target = null;
  }
}
