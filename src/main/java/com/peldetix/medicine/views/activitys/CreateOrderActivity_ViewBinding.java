/*
 * Connects CreateOrderActivity to its layout. The constructor looks up each required view in
 * source, stores seven of them in the activity's fields, and sends clicks on four views to doClick
 * through debounced listeners. The four clickable views are kept so unbind can remove their
 * listeners; unbind also nulls the fields and can run only once.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.view.LeftDelRecyclerView;
import com.peldetix.medicine.lzy.view.MyTopBar;

public class CreateOrderActivity_ViewBinding<T extends CreateOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewGetSqlOrders;

  private View viewSaveOrder;

  private View viewClearOrder;

  private View viewToPayOrder;

  @UiThread
  public CreateOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id; the same view
    // is then cast and stored as a field and also given a click listener.
    view = Utils.findRequiredView(source, R.id.get_sql_orders, "field 'rlGetOrder' and method 'doClick'");
    target.rlGetOrder = Utils.castView(view, R.id.get_sql_orders, "field 'rlGetOrder'", RelativeLayout.class);
    viewGetSqlOrders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_order, "field 'llSaveOrder' and method 'doClick'");
    target.llSaveOrder = Utils.castView(view, R.id.save_order, "field 'llSaveOrder'", LinearLayout.class);
    viewSaveOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClick(clickedView);
      }
    });
    // These views are only stored in fields and get no click handling here.
    target.sqlNum = Utils.findRequiredViewAsType(source, R.id.sql_order_num, "field 'sqlNum'", TextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.rl_sheet, "field 'mRoot'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRecyclerView'", LeftDelRecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", MyTopBar.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_good_num, "field 'orderNum'", TextView.class);
    // clear_order and to_pay_order get click handling but no field in the activity.
    view = Utils.findRequiredView(source, R.id.clear_order, "method 'doClick'");
    viewClearOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_pay_order, "method 'doClick'");
    viewToPayOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlGetOrder = null;
    target.llSaveOrder = null;
    target.sqlNum = null;
    target.mRoot = null;
    target.mRecyclerView = null;
    target.topBar = null;
    target.orderNum = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    viewGetSqlOrders.setOnClickListener(null);
    viewGetSqlOrders = null;
    viewSaveOrder.setOnClickListener(null);
    viewSaveOrder = null;
    viewClearOrder.setOnClickListener(null);
    viewClearOrder = null;
    viewToPayOrder.setOnClickListener(null);
    viewToPayOrder = null;

    this.target = null;
  }
}
