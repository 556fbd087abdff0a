/*
 * Finds the order RecyclerView and the MyTopBar in a HandOrderActivity's layout and stores them in
 * its fields, and fails if either id is missing. unbind nulls both fields and then the target, so
 * a second call throws an IllegalStateException.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.view.MyTopBar;

public class HandOrderActivity_ViewBinding<T extends HandOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HandOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRecyclerView'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", MyTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.topBar = null;

    this.target = null;
  }
}
