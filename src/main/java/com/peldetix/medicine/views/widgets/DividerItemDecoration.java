package com.peldetix.medicine.views.widgets;

import android.content.Context;

/**
 * Divider between list rows, drawn with the theme's listDivider; orientation 1 is vertical.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    /**
     * The orientation goes to the support class: 0 is horizontal and 1 vertical. Any other value
     * throws IllegalArgumentException.
     */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
