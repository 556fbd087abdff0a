/*
 * Connects ShopAddressActivity to its layout: the constructor looks up three top-bar views into
 * the activity's fields, and sends clicks on the save and name views through a debouncing listener
 * to target.click. unbind undoes all of it. The constructor must run once the layout is in source,
 * since each required lookup fails at once if its id is missing, and unbind may be called only
 * once after it.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;

/**
 * Binds the shop-address screen's top bar and routes save and the name row to target.click.
 */
public class ShopAddressActivity_ViewBinding<T extends ShopAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Both views call the same target.click, which can tell them apart only by the view it is
   * passed.
   */
  private View viewTvSave;
  private View viewTvName;

  @UiThread
  public ShopAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
    // The ids below have a click handler but no field; each view is kept only so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'click'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "method 'click'");
    viewTvName = view;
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
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;

    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;

    this.target = null;
  }
}
