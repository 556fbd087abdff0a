/*
 * Connects SettingActivity's views to its fields and sends clicks from twelve views to its click
 * method. The constructor first binds eight display fields, then attaches a debouncing listener to
 * each clickable view and keeps it. unbind reverses this: it nulls the fields, detaches and drops
 * each kept view, and clears target. A row added to the screen needs a kept-view field, a listener
 * here and a detach step in unbind.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;
import com.peldetix.medicine.views.widgets.CircleImageView;

/**
 * Binds the settings screen and routes its twelve rows to target.click.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View viewRlHead;
  private View viewRlName;
  private View viewRlChangePwd;
  private View viewRlPhone;
  private View viewRlKefu;
  private View viewRlFeedback;
  private View viewRlAbout;
  private View viewRlHelp;
  private View viewRlVersion;
  private View viewRlCache;
  private View viewRlSwitch;
  private View viewTvLogout;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // mSheetLayout must be a FrameLayout under fl_sheet; any other view type fails the cast with
    // IllegalStateException naming the field.
    target.mSheetLayout = Utils.findRequiredViewAsType(source, R.id.fl_sheet, "field 'mSheetLayout'", FrameLayout.class);
    // The avatar must be the app's CircleImageView, the same type the home screen binds under
    // img_head.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_user_tips, "field 'tvName'", TextView.class);
    // The top bar's title, back and right views are bound as fields only, so the settings layout
    // must contain those ids. This binding attaches no listener to mBack.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
    // Bound as TextViews with no listener; clicks come only from the views bound below.
    target.mCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mCacheSize'", TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_tips, "field 'mVersion'", TextView.class);
    // The ids below have a click handler but no field; each view is kept only so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'click'");
    // Each of the twelve views gets its own listener forwarding to click, which must branch on the
    // view's id to tell them apart.
    viewRlHead = view;
    // Debouncing means a second tap on any debounced view, arriving before the first is handled,
    // produces no extra click call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'click'");
    viewRlName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_pwd, "method 'click'");
    viewRlChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'click'");
    viewRlPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_kefu, "method 'click'");
    viewRlKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'click'");
    viewRlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'click'");
    viewRlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "method 'click'");
    viewRlHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'click'");
    viewRlVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cache, "method 'click'");
    viewRlCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_switch, "method 'click'");
    viewRlSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The logout view is kept like the rows and is detached last in unbind.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'click'");
    viewTvLogout = view;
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
    // Only the first unbind gets past this check, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding its views after unbind. Later use of a
    // field throws NullPointerException.
    target.mSheetLayout = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.mCacheSize = null;
    target.mVersion = null;

    // Each listener holds the final target, so removing it breaks the path from the views back to
    // the activity before the view references are dropped.
    viewRlHead.setOnClickListener(null);
    viewRlHead = null;
    viewRlName.setOnClickListener(null);
    viewRlName = null;
    viewRlChangePwd.setOnClickListener(null);
    viewRlChangePwd = null;
    viewRlPhone.setOnClickListener(null);
    viewRlPhone = null;
    viewRlKefu.setOnClickListener(null);
    viewRlKefu = null;
    viewRlFeedback.setOnClickListener(null);
    viewRlFeedback = null;
    viewRlAbout.setOnClickListener(null);
    viewRlAbout = null;
    viewRlHelp.setOnClickListener(null);
    viewRlHelp = null;
    viewRlVersion.setOnClickListener(null);
    viewRlVersion = null;
    viewRlCache.setOnClickListener(null);
    viewRlCache = null;
    viewRlSwitch.setOnClickListener(null);
    viewRlSwitch = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;

    // Subclasses that override unbind must call this one (@CallSuper), or all of these steps are
    // skipped.
    this.target = null;
  }
}
