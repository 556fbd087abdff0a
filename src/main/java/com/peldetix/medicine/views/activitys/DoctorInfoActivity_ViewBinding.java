/*
 * Butter Knife binding for DoctorInfoActivity: the constructor fills the target's title bar, state
 * text, sheet container, name, time, phone and avatar fields from required views under source. It
 * then sends clicks on the state row and the unbind button, through debouncing listeners, to the
 * one target.click method, which receives the tapped view and so can tell the two apart. unbind
 * nulls every field and detaches both listeners; a second call throws because target is already
 * cleared.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;

/**
 * Binds the doctor details and routes the state row and the unbind button to target.click.
 */
public class DoctorInfoActivity_ViewBinding<T extends DoctorInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the listeners set on these two views.
   */
  private View viewLlState;
  private View viewBtDisbind;

  @UiThread
  public DoctorInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has another type, naming
    // the field in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mState'", TextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.fl_sheet, "field 'mRoot'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'avatar'", ImageView.class);
    // The ids below have a click handler but no field; each view is kept only so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_state, "method 'click'");
    viewLlState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_disbind, "method 'click'");
    viewBtDisbind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is nulled last, so null means the bindings are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.mState = null;
    target.mRoot = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvPhone = null;
    target.avatar = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // target.
    viewLlState.setOnClickListener(null);
    viewLlState = null;
    viewBtDisbind.setOnClickListener(null);
    viewBtDisbind = null;

    this.target = null;
  }
}
