/*
 * Butter Knife binding for OrderInfoActivity. The constructor looks up each annotated view in the
 * inflated layout and stores it in the matching activity field. unbind later sets all those fields
 * back to null. No click listeners are wired here, so unbinding only clears references.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;

public class OrderInfoActivity_ViewBinding<T extends OrderInfoActivity> implements Unbinder {
    /**
     * Holds the activity whose fields were filled; it is null once unbind has run, and unbind uses
     * that to detect a second call.
     */
    protected T target;

    @UiThread
    public OrderInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvDoctor = Utils.findRequiredViewAsType(source, R.id.tv_order_doctor_name, "field 'tvDoctor'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_order_user_id, "field 'tvMobile'", TextView.class);
        target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderTotal'", TextView.class);
        target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvAvailable'", TextView.class);
        target.tvRealTotal = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvRealTotal'", TextView.class);
        target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
        target.dealTime = Utils.findRequiredViewAsType(source, R.id.deal_time, "field 'dealTime'", TextView.class);
        target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
        target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.fl_sheet, "field 'mRoot'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRecyclerView'", RecyclerView.class);
    }

    /**
     * Clears every view field so the activity no longer holds the view tree. A second call throws,
     * because target is already null by then.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvDoctor = null;
        target.tvMobile = null;
        target.tvOrderTotal = null;
        target.tvAvailable = null;
        target.tvRealTotal = null;
        target.createTime = null;
        target.dealTime = null;
        target.orderId = null;
        target.mTitle = null;
        target.mBack = null;
        target.mRight = null;
        target.mRoot = null;
        target.mRecyclerView = null;

        // Setting target to null marks the bindings as cleared, which is what the guard at the top
        // of unbind checks.
        this.target = null;
    }
}
