/*
 * Butter Knife binding for OrderManagerActivity. The constructor fills the activity's view fields
 * and sends clicks on the two date views and the clear button to onViewClicked. The three
 * clickable views are also kept in this object, so unbind can remove their listeners as well as
 * null the fields. After unbind, target is null and any further unbind call throws.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.peldetix.medicine.R;

public class OrderManagerActivity_ViewBinding<T extends OrderManagerActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners; the activity holds its own references in
     * tvAfter and tvBefore.
     */
    private View filterAfterView;
    private View filterBeforeView;

    @UiThread
    public OrderManagerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
        target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // The same view is fetched once and used twice: cast into tvAfter, and given the click
        // listener. The description string names both uses for the error raised if the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.tv_filter_after, "field 'tvAfter' and method 'onViewClicked'");
        target.tvAfter = Utils.castView(view, R.id.tv_filter_after, "field 'tvAfter'", TextView.class);
        filterAfterView = view;
        // Butter Knife's debouncing listener ignores further clicks until a task posted to the
        // main thread re-enables them, so a quick double tap opens one picker, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter_before, "field 'tvBefore' and method 'onViewClicked'");
        target.tvBefore = Utils.castView(view, R.id.tv_filter_before, "field 'tvBefore'", TextView.class);
        filterBeforeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.easyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easyRefreshLayout'", EasyRefreshLayout.class);
        // clear_input has no activity field, only the click handler, so only this binding holds on
        // to it, through clearInputView.
        view = Utils.findRequiredView(source, R.id.clear_input, "method 'onViewClicked'");
        clearInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice fails here, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mBack = null;
        target.mRight = null;
        target.mRecyclerView = null;
        target.tvAfter = null;
        target.tvBefore = null;
        target.etContent = null;
        target.easyRefreshLayout = null;

        // Removing the listeners drops their references to the activity through target before
        // these view fields are cleared.
        filterAfterView.setOnClickListener(null);
        filterAfterView = null;
        filterBeforeView.setOnClickListener(null);
        filterBeforeView = null;
        clearInputView.setOnClickListener(null);
        clearInputView = null;

        this.target = null;
    }

    /**
     * Declared after the methods, but still set in the constructor before unbind can read it.
     */
    private View clearInputView;
}
