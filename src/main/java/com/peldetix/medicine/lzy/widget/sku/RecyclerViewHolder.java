/*
 * Row holder that caches the row's child views by id in a SparseArray, so repeated binds of a
 * recycled row skip findViewById.
 */
package com.peldetix.medicine.lzy.widget.sku;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder that finds the row's views by id, once each.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id caches null, and because null reads as not cached, the search is
            // repeated next time.
            mViews.put(viewId, view);
        }
        return view;
    }

    public TextView getTextView(int viewId) {
        // Throws ClassCastException if the view is not a TextView.
        return (TextView) getView(viewId);
    }
}
