/*
 * Connects the five view fields of an OrderInfoAdapter.ItemHolder to views looked up by id in the
 * row. unbind sets those fields back to null and releases the holder.
 */
package com.peldetix.medicine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;

/**
 * Binds the ItemHolder fields to their views by id. A missing view or a view of the wrong
 * type fails during construction.
 */
public class OrderInfoAdapter$ItemHolder_ViewBinding<T extends OrderInfoAdapter.ItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderInfoAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_allorder_item_price, "field 'tvPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_allorder_title, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_item_allorder_item_num, "field 'tvNum'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDes'", TextView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.iv_item_allorder_pic, "field 'imgCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once, because the last step clears target and a second call then throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPrice = null;
    target.tvName = null;
    target.tvNum = null;
    target.tvDes = null;
    target.imgCover = null;

    // Clearing the reference releases the holder and marks these bindings as already cleared.
    this.target = null;
  }
}
