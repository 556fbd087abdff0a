/*
 * Binds SkuGoodListActivity's view fields to the views of a source layout by id, and clears them
 * again. The constructor looks up each required view, failing if one is missing or of the wrong
 * type. It routes clicks on the check_all box to the activity's onViewClicked through a debouncing
 * listener. unbind nulls every field, detaches that listener and drops the target, so a second
 * call throws.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.peldetix.medicine.R;

public class SkuGoodListActivity_ViewBinding<T extends SkuGoodListActivity> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can detach the click listener from the same view.
     */
    private View checkAllView;

    @UiThread
    public SkuGoodListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", EasyRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRecyclerView'", RecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
        target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
        target.switchState = Utils.findRequiredViewAsType(source, R.id.switch_state, "field 'switchState'", Switch.class);
        // Fetched as a plain View first because it serves both the checkAll field and the click
        // binding; castView then checks that it is a CheckBox.
        View view = Utils.findRequiredView(source, R.id.check_all, "field 'checkAll' and method 'onViewClicked'");
        target.checkAll = Utils.castView(view, R.id.check_all, "field 'checkAll'", CheckBox.class);
        checkAllView = view;
        // The debouncing listener swallows rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mTitle = null;
        target.mBack = null;
        target.mRight = null;
        target.switchState = null;
        target.checkAll = null;
        target.tvState = null;

        // Removing the listener releases its reference to the target.
        checkAllView.setOnClickListener(null);
        checkAllView = null;

        this.target = null;
    }
}
