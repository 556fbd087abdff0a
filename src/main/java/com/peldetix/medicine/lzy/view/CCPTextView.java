/*
 * A TextView that swallows the finger lift ending a long press, so the lift after a long click or
 * a cancelled long press doesn't also act as an ordinary tap.
 */
package com.peldetix.medicine.lzy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 记录长按状态的TextView
 */
@SuppressLint("AppCompatCustomView")
public class CCPTextView extends TextView {
    public CCPTextView(Context context) {
        super(context);
    }

    public CCPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCPTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Set by performLongClick and cancelLongPress and cleared on each ACTION_DOWN, so it only
     * affects the UP of the gesture in progress.
     */
    private boolean mIgnoreNextActionUp;

    @Override
    public void cancelLongPress() {
        mIgnoreNextActionUp = true;
        super.cancelLongPress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        // Resetting here keeps a flag left over from an earlier gesture from eating the next
        // normal tap.
        if (action == MotionEvent.ACTION_DOWN)
            mIgnoreNextActionUp = false;

        boolean handled = false;
        // The finger lift after a long press is consumed here, so it never reaches the TextView's
        // own handling; every other event does.
        if (action == MotionEvent.ACTION_UP && mIgnoreNextActionUp)
            handled = true;

        return handled || super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {
        mIgnoreNextActionUp = true;
        return super.performLongClick();
    }
}
