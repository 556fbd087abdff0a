/*
 * Copies nine DoctorListManagerActivity views out of a source view into the activity's fields, and
 * sends search-icon taps to the activity's doClick. unbind nulls those fields, detaches the search
 * listener and drops the target. The cleared target makes a second unbind throw.
 */
package com.peldetix.medicine.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetix.medicine.R;
import com.flyco.tablayout.CommonTabLayout;

public class DoctorListManagerActivity_ViewBinding<T extends DoctorListManagerActivity> implements
        Unbinder{
    protected T target;
    /**
     * Kept only so that unbind can detach the click listener it installs.
     */
    private View searchView;
    @UiThread
    public DoctorListManagerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mTitle= Utils.findRequiredViewAsType(source,R.id.tv_topbar_title,"field 'mTitle'",TextView.class);
        // Bound as a TextView, which is enough for the activity's getText and editor-action
        // listener.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", TextView.class);
        target.mBack= Utils.findRequiredViewAsType(source,R.id.img_left,"field 'mBack'",ImageView.class);
        target.mRight= Utils.findRequiredViewAsType(source,R.id.img_right,"field 'mRight'",ImageView.class);
        target.mTRight= Utils.findRequiredViewAsType(source,R.id.tv_right,"field 'mTRight'",TextView.class);
        target.mRoot= Utils.findRequiredViewAsType(source,R.id.fl_sheet,"field 'mRoot'",FrameLayout.class);
        target.mTab= Utils.findRequiredViewAsType(source,R.id.tab_doctor,"field 'mTab'",CommonTabLayout.class);

        View view;
        view=Utils.findRequiredView(source, R.id.iv_search, "method 'doClick'");
        searchView=view;
        // ButterKnife's debouncing listener swallows a tap that arrives right after another, so a
        // quick double tap runs one search.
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

        target.swipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mTitle=null;
        target.etContent=null;
        target.mBack=null;
        target.mRight=null;
        target.mTRight=null;
        target.mRoot=null;
        target.mTab=null;

        // Removing the listener stops the search icon from keeping a reference to the activity
        // through target.
        searchView.setOnClickListener(null);
        searchView = null;

        this.target = null;
    }
}
