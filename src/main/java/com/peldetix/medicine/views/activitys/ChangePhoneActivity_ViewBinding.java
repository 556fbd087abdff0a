/*
 * Butter Knife view binding for ChangePhoneActivity: the constructor fills all eight view fields
 * from the layout and wires the submit and get-code views to the activity's doClick, and unbind
 * undoes both. The two clickable views are also held here so unbind can detach their listeners.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;

public class ChangePhoneActivity_ViewBinding<T extends ChangePhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View viewNext;
  private View viewGetCode;

  @UiThread
  public ChangePhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);

    // Looked up as a plain View first so the same object receives the listener and is cast into
    // the activity's TextView field.
    viewNext = Utils.findRequiredView(source, R.id.tv_miss_next, "field 'mNext' and method 'doClick'");
    target.mNext = Utils.castView(viewNext, R.id.tv_miss_next, "field 'mNext'", TextView.class);
    // Butter Knife's debouncing listener drops clicks that arrive before the main thread has
    // handled the previous one, then passes the view to doClick, which picks the branch by its id.
    viewNext.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });

    target.mRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mRegisterPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.mVCode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'mVCode'", EditText.class);


    viewGetCode = Utils.findRequiredView(source, R.id.get_register_code, "field 'tvGetCode' and method 'doClick'");
    target.tvGetCode = Utils.castView(viewGetCode, R.id.get_register_code, "field 'tvGetCode'", TextView.class);
    viewGetCode.setOnClickListener(new DebouncingOnClickListener() {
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
    // Throws on a second call because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.mNext = null;
    target.mRegisterPhone = null;
    target.etPwd = null;
    target.mVCode = null;
    target.tvGetCode = null;

    // Listeners are removed so these views no longer call into the activity after unbinding.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;

    this.target = null;
  }
}
