/*
 * Stand-in for the SweetSheet library (com.mingle), which no registry here serves: dims what lies
 * behind an open SweetSheet. The value is the strength in sixteenths of black, so 8 is half dark.
 */
package com.mingle.sweetpick;

import android.graphics.Color;
import android.view.View;

public class DimEffect {

    private final float value;

    public DimEffect(float value) {
        this.value = value;
    }

    void apply(View background) {
        background.setBackgroundColor(Color.argb((int) Math.min(255, value * 16), 0, 0, 0));
    }
}
