/*
 * Connects a PayActivity to its inflated layout. The constructor finds each required view by id,
 * casts it to the field's type and stores it in the activity. It also sends clicks on the
 * coupon-count text and the pay button to the activity's doClick. unbind undoes all of this and
 * works only once: it clears target and throws if target is already null.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.view.MyTopBar;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach its click listener.
   */
  private View availableNumView;

  private View toPayOrderView;

  @UiThread
  public PayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRecyclerView'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", MyTopBar.class);
    target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvSumPrice'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvRealPrice'", TextView.class);
    target.tvDecrease = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDecrease'", TextView.class);
    // One view serves as both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.available_num, "field 'tvAvailableNum' and method 'doClick'");
    target.tvAvailableNum = Utils.castView(view, R.id.available_num, "field 'tvAvailableNum'", TextView.class);
    availableNumView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_pay_order, "method 'doClick'");
    toPayOrderView = view;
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
    // A second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.topBar = null;
    target.tvSumPrice = null;
    target.tvRealPrice = null;
    target.tvDecrease = null;
    target.tvAvailableNum = null;

    availableNumView.setOnClickListener(null);
    availableNumView = null;
    toPayOrderView.setOnClickListener(null);
    toPayOrderView = null;

    this.target = null;
  }
}
