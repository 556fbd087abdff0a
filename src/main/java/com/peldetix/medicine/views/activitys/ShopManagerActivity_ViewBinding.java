/*
 * Connects ShopManagerActivity to its layout: the constructor fills thirteen view fields on the
 * target and hangs a debouncing listener on five views, each of which forwards the clicked view to
 * target.onViewClicked. unbind then nulls those fields, detaches the five listeners and clears
 * target. Construction needs every id present in source, as each required lookup fails on a
 * missing one, and unbind is meant to run once, since a second call throws.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;
import com.peldetix.medicine.views.widgets.CircleImageView;

/**
 * Binds the shop screen and routes its four rows and the new-shop button to target.onViewClicked.
 */
public class ShopManagerActivity_ViewBinding<T extends ShopManagerActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it as the sign that the bindings are
   * still live.
   */
  protected T target;

  /**
   * bt_new is also target.btNew, but its own reference is kept because unbind nulls target.btNew
   * before it detaches the listener.
   */
  private View viewBtNew;
  private View viewRlBack;
  private View viewRlShopName;
  private View viewRlShopDoctor;
  private View viewRlShopTime;

  @UiThread
  public ShopManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
    target.mTRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTRight'", TextView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    // bt_new is looked up once as a plain View and then cast to Button, so one lookup serves both
    // the field and the click binding.
    view = Utils.findRequiredView(source, R.id.bt_new, "field 'btNew' and method 'onViewClicked'");
    target.btNew = Utils.castView(view, R.id.bt_new, "field 'btNew'", Button.class);
    viewBtNew = view;
    // Five listeners share one handler, so onViewClicked has to branch on the view it receives;
    // the debouncer also drops a second click on any bound view until its main-looper post re-arms
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivAvatar is a CircleImageView, so any image set into it is drawn clipped to a circle.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'ivAvatar'", CircleImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'shopName'", TextView.class);
    target.shopState = Utils.findRequiredViewAsType(source, R.id.tv_shop_state, "field 'shopState'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", RatingBar.class);
    target.shopTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_time, "field 'shopTime'", TextView.class);
    // The id is spelled tv_shop_docters and must match the layout exactly for the lookup to
    // succeed.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_docters, "field 'tvNum'", TextView.class);
    // The ids below have a click handler but no field; each view is kept only so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_name, "method 'onViewClicked'");
    viewRlShopName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_doctor, "method 'onViewClicked'");
    viewRlShopDoctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_time, "method 'onViewClicked'");
    viewRlShopTime = view;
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

    target.mBack = null;
    target.mTitle = null;
    target.mRight = null;
    target.mTRight = null;
    target.rlBg = null;
    target.btNew = null;
    target.ivAvatar = null;
    target.shopName = null;
    target.shopState = null;
    target.tvAddress = null;
    target.ratingBar = null;
    target.shopTime = null;
    target.tvNum = null;

    viewBtNew.setOnClickListener(null);
    viewBtNew = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlShopName.setOnClickListener(null);
    viewRlShopName = null;
    viewRlShopDoctor.setOnClickListener(null);
    viewRlShopDoctor = null;
    viewRlShopTime.setOnClickListener(null);
    viewRlShopTime = null;

    // Cleared last; after this the binding is spent, and a new one must be made to bind again.
    this.target = null;
  }
}
