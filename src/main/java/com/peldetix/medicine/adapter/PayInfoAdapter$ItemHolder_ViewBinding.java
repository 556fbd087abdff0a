/*
 * Finds the five views of a PayInfoAdapter.ItemHolder row by id and assigns them to the holder's
 * fields, then clears them again on unbind. Each lookup goes through ButterKnife's Utils, which
 * fails with the named field in its message when a view is missing or has the wrong type.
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

public class PayInfoAdapter$ItemHolder_ViewBinding<T extends PayInfoAdapter.ItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PayInfoAdapter$ItemHolder_ViewBinding(T target, View source) {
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
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPrice = null;
    target.tvName = null;
    target.tvNum = null;
    target.tvDes = null;
    target.imgCover = null;

    // Dropping the holder reference marks the binding as cleared.
    this.target = null;
  }
}
