/*
 * Binds the five view fields of MoneyChartActivity and clears them again. The constructor looks
 * each id up in the source view and casts it to the field's type. unbind nulls the fields and the
 * target, so a second call throws.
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

public class MoneyChartActivity_ViewBinding<T extends MoneyChartActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MoneyChartActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name when the id is missing or the
        // view has the wrong type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mBack'", ImageView.class);
        target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
        target.mRoot = Utils.findRequiredViewAsType(source,R.id.fl_sheet,"field 'mRoot'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sale, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitle = null;
        target.mBack = null;
        target.mRight = null;
        target.mRoot = null;
        target.mRecyclerView = null;
        // Clearing target is what lets the check above detect a second unbind.
        this.target = null;
    }
}
