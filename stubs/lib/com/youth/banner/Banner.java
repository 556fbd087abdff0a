/*
 * Stand-in for the com.youth.banner library (an image carousel view), which no registry here
 * serves. The app only places it in a layout and hides it, so it is a plain container that shows
 * whatever the layout puts in it.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike the library's Banner, no ViewPager or indicator is made here: its children come only from
 * the layout.
 */
public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
