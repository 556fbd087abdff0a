/*
 * Attaches the title and back views of a GoodsUpActivity to its fields and sends clicks on the
 * choose-goods view to its click method. The constructor fails if any id is missing from the
 * source view. unbind may be called once, and it clears both fields and removes the listener.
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

public class GoodsUpActivity_ViewBinding<T extends GoodsUpActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener this view receives in the constructor.
   */
  private View chooseGoodView;

  @UiThread
  public GoodsUpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_good, "method 'click'");
    chooseGoodView = view;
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

    target.mTitle = null;
    target.mBack = null;

    chooseGoodView.setOnClickListener(null);
    chooseGoodView = null;

    this.target = null;
  }
}
