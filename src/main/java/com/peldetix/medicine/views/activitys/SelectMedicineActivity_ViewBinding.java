/*
 * Butter Knife binding for SelectMedicineActivity. The constructor binds the list, the
 * EasyRefreshLayout, the search EditText, the clear image and the empty layout. It sends clicks on
 * the clear image and on the scan image to the activity's doClick. unbind nulls the five fields,
 * removes both listeners and drops the target.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.peldetix.medicine.R;

public class SelectMedicineActivity_ViewBinding<T extends SelectMedicineActivity> implements Unbinder {
  protected T target;

  private View clearInputView;

  private View imgScanView;

  @UiThread
  public SelectMedicineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRecyclerView'", RecyclerView.class);
    target.easyLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'easyLayout'", EasyRefreshLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.clear_input, "field 'ivClear' and method 'doClick'");
    target.ivClear = Utils.castView(view, R.id.clear_input, "field 'ivClear'", ImageView.class);
    clearInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clear_input and img_scan reach this same doClick, which gets the clicked view so it
        // can tell them apart.
        target.doClick(p0);
      }
    });
    // emptyView is bound as a plain View with no cast, so empty_layout can be any view type.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    // img_scan has a click handler but no field on the activity, so only the listener is wired.
    // The view is kept in imgScanView so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.img_scan, "method 'doClick'");
    imgScanView = view;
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

    target.mRecyclerView = null;
    target.easyLayout = null;
    target.etContent = null;
    target.ivClear = null;
    target.emptyView = null;

    clearInputView.setOnClickListener(null);
    clearInputView = null;
    imgScanView.setOnClickListener(null);
    imgScanView = null;

    this.target = null;
  }
}
