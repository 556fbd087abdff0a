/*
 * A LinearLayout that holds its own checked flag and exposes it as the custom drawable state
 * state_my_check, so its layout_check background can draw a checked and an unchecked look. The
 * flag starts from the XML attribute and changes only through setMyCheck, because this class
 * doesn't toggle it on touch.
 */
package com.peldetix.medicine.lzy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.peldetix.medicine.R;

/**
 用来做复选框的LinearLayout
 */
public class CheckLinearLayout extends LinearLayout {
    boolean myCheck, isThis;
    private final int[] ATTRS = new int[]{R.attr.state_my_check};

    public CheckLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyCheck);
        // Unchecked unless the layout sets state_my_check.
        myCheck = a.getBoolean(R.styleable.MyCheck_state_my_check, false);
        a.recycle();
        setBackgroundResource(R.drawable.layout_check);
    }

    public void setMyCheck(boolean check) {
        if (this.myCheck != check) {
            this.myCheck = check;
            // Rebuilding the drawable state makes onCreateDrawableState run again and the
            // background redraw; this is skipped when the value is unchanged.
            refreshDrawableState();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState;
        if (myCheck) {
            // One extra slot is reserved so mergeDrawableStates has room to append state_my_check.
            drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, ATTRS);
        } else
            drawableState = super.onCreateDrawableState(extraSpace);
        return drawableState;
    }
}
