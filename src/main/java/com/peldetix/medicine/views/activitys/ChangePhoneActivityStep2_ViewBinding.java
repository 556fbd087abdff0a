/*
 * Butter Knife view binding for ChangePhoneActivityStep2: the constructor looks up the title, back
 * icon and right icon in the layout and stores them in the activity's fields, and unbind sets them
 * back to null. A missing or wrongly typed view makes the lookup throw.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;

public class ChangePhoneActivityStep2_ViewBinding<T extends ChangePhoneActivityStep2> implements Unbinder {
  protected T target;

  @UiThread
  public ChangePhoneActivityStep2_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;

    this.target = null;
  }
}
