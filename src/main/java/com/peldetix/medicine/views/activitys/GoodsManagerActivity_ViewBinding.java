/*
 * Binds the views of a goods-manager screen to fields of a GoodsManagerActivity and sends clicks
 * on the add button to its onViewClicked method. The constructor looks up each view by id in the
 * source view and fails if any id is absent or has the wrong type. It also keeps the add button so
 * that unbind can remove the button's listener later. unbind may run only once, and it nulls every
 * bound field and then the target.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.peldetix.medicine.R;

public class GoodsManagerActivity_ViewBinding<T extends GoodsManagerActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener set in the constructor.
   */
  private View btAddView;

  @UiThread
  public GoodsManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.fl_sheet, "field 'mRoot'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", EasyRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_add, "method 'onViewClicked'");
    btAddView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // dispatched, so one tap cannot run onViewClicked twice.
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

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.mRoot = null;
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;

    btAddView.setOnClickListener(null);
    btAddView = null;

    this.target = null;
  }
}
