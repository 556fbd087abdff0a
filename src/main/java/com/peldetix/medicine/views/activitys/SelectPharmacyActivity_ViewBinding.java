/*
 * Butter Knife binding for SelectPharmacyActivity. The constructor binds the top bar views, the
 * pharmacy list and the choose button, and forwards debounced clicks on that button to the
 * activity's doClick, which saves the selection. unbind nulls the five fields, removes the button
 * listener and clears the target, throwing if it is called twice.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;

public class SelectPharmacyActivity_ViewBinding<T extends SelectPharmacyActivity> implements Unbinder {
  protected T target;

  private View chooseView;

  @UiThread
  public SelectPharmacyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
    target.rvPharmacy = Utils.findRequiredViewAsType(source, R.id.rv_pharmacy, "field 'rvPharmacy'", RecyclerView.class);
    // The button needs both a typed field and a listener. So it is found once as a View, cast for
    // btChoose and kept in chooseView.
    View view = Utils.findRequiredView(source, R.id.bt_choose, "field 'btChoose' and method 'doClick'");
    target.btChoose = Utils.castView(view, R.id.bt_choose, "field 'btChoose'", Button.class);
    chooseView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.rvPharmacy = null;
    target.btChoose = null;

    // Removing the listener drops the anonymous class's reference to the final target.
    chooseView.setOnClickListener(null);
    chooseView = null;

    this.target = null;
  }
}
