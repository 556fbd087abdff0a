/*
 * Butter Knife binding for SaleManagerActivity. The constructor fills the five annotated view
 * fields from the source view and throws if an id is missing or has the wrong type. unbind nulls
 * the same five fields and then the target, so a second call is rejected.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;

public class SaleManagerActivity_ViewBinding<T extends SaleManagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SaleManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
    // mRoot is the FrameLayout that initSheet later hands to SweetSheet, so it has to be bound
    // before initViews runs.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.fl_sheet, "field 'mRoot'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sale, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.mRoot = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
