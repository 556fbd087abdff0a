/*
 * Connects MainActivity's home screen views to its fields and sends clicks from ten views to its
 * click method. The constructor looks up each id, casts where a field exists, and attaches a
 * debouncing listener to each clickable view, which it also keeps. unbind later walks the same
 * twelve fields and ten kept views in turn, nulling fields, detaching listeners and finally
 * clearing target. Adding a clickable view means adding a kept-view field here and its detach step
 * in unbind.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;
import com.peldetix.medicine.views.widgets.CircleImageView;
import com.youth.banner.Banner;

/**
 * Binds the home screen's views and routes its ten tiles and buttons to target.click.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View viewLlShopManager;
  private View viewImgSettings;
  private View viewLlOrderManager;
  private View viewRlScan;
  private View viewLlBooks;
  private View viewLlCreateShop;
  private View viewLlSales;
  private View viewLlGoodsManager;
  private View viewRlOrder;
  private View viewLlHelper;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field, if the home layout lacks the id
    // or holds a view of another type, so the screen fails at bind time instead of later.
    target.totalUser = Utils.findRequiredViewAsType(source, R.id.total_user, "field 'totalUser'", TextView.class);
    target.totalOrder = Utils.findRequiredViewAsType(source, R.id.total_order, "field 'totalOrder'", TextView.class);
    // The avatar must be the app's CircleImageView; a plain ImageView under img_head would fail
    // the cast.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'avatar'", CircleImageView.class);
    // ll_shop_manager is the only view here that is both a field and a click target, so it is
    // looked up once, cast for the field, and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_shop_manager, "field 'shopManager' and method 'click'");
    target.shopManager = Utils.castView(view, R.id.ll_shop_manager, "field 'shopManager'", LinearLayout.class);
    viewLlShopManager = view;
    // The listener holds the final target, so the activity stays reachable from this view until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.model = Utils.findRequiredViewAsType(source, R.id.model, "field 'model'", TextView.class);
    // mBanner is typed as the banner library's Banner, so the layout must use that widget under
    // the banner id.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_shop_state, "field 'tvState'", TextView.class);
    // The top area is bound twice, as its RelativeLayout container and, on the next line, as the
    // ImageView under iv_bg.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivTop'", ImageView.class);
    // The ids below have a click handler but no field; each view is kept only so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.img_settings, "method 'click'");
    viewImgSettings = view;
    // All ten click routes go to the one click method, which tells them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_manager, "method 'click'");
    viewLlOrderManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scan, "method 'click'");
    viewRlScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_books, "method 'click'");
    viewLlBooks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_create_shop, "method 'click'");
    viewLlCreateShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sales, "method 'click'");
    viewLlSales = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_manager, "method 'click'");
    viewLlGoodsManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order, "method 'click'");
    viewRlOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Each click-only view has its own kept field that unbind reads, so a route dropped here must
    // also be dropped there.
    view = Utils.findRequiredView(source, R.id.ll_helper, "method 'click'");
    viewLlHelper = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the detached views be freed with the binding. Any later use of these
    // fields throws NullPointerException.
    target.totalUser = null;
    target.totalOrder = null;
    target.avatar = null;
    target.shopManager = null;
    target.model = null;
    target.mBanner = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvState = null;
    target.rlTop = null;
    target.ivTop = null;

    // Every kept view loses its listener before its reference is dropped. A subclass overriding
    // unbind without calling super leaves all ten listeners holding the activity.
    viewLlShopManager.setOnClickListener(null);
    viewLlShopManager = null;
    viewImgSettings.setOnClickListener(null);
    viewImgSettings = null;
    viewLlOrderManager.setOnClickListener(null);
    viewLlOrderManager = null;
    viewRlScan.setOnClickListener(null);
    viewRlScan = null;
    viewLlBooks.setOnClickListener(null);
    viewLlBooks = null;
    viewLlCreateShop.setOnClickListener(null);
    viewLlCreateShop = null;
    viewLlSales.setOnClickListener(null);
    viewLlSales = null;
    viewLlGoodsManager.setOnClickListener(null);
    viewLlGoodsManager = null;
    viewRlOrder.setOnClickListener(null);
    viewRlOrder = null;
    viewLlHelper.setOnClickListener(null);
    viewLlHelper = null;

    // Cleared last, so a further unbind hits the null check above and throws.
    this.target = null;
  }
}
