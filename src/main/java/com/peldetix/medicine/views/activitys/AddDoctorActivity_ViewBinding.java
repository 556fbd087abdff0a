/*
 * Connects an AddDoctorActivity to the views of its layout: the constructor looks up each required
 * view by id, assigns it to the matching activity field, and wires the search icon to the
 * activity's doClick through a debouncing listener. unbind reverses this by clearing every field
 * and the icon's listener. It works once; a second call finds target null and throws
 * IllegalStateException.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.peldetix.medicine.R;

public class AddDoctorActivity_ViewBinding<T extends AddDoctorActivity> implements Unbinder {
  protected T target;

  private View ivSearchView;

  @UiThread
  public AddDoctorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the view is missing or has
    // another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.fl_sheet, "field 'mRoot'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_doctors, "field 'mRecyclerView'", RecyclerView.class);
    target.easyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easyRefreshLayout'", EasyRefreshLayout.class);
    View view;
    // Described as method 'doClick' so a missing iv_search view names the click handler in the
    // error.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'doClick'");
    ivSearchView = view;
    // The debouncing listener drops a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.etContent = null;
    target.mRoot = null;
    target.mRecyclerView = null;
    target.easyRefreshLayout = null;

    // The icon reference is kept only so its listener can be removed here.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;

    this.target = null;
  }
}
