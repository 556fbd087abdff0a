/*
 * A RelativeLayout version of the checkable layout. The checked flag is read from state_my_check
 * in XML, kept in myCheck and reported as an extra drawable state so the layout_check background
 * follows it. Unlike the linear variant, it also handles touches itself and is made
 * long-clickable.
 */
package com.peldetix.medicine.lzy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.peldetix.medicine.R;

/**
 用来做复选框的RelativeLayout
 */
public class CheckRelativeLayout extends RelativeLayout {
    boolean myCheck, isThis;
    private final int[] ATTRS = new int[]{R.attr.state_my_check};

    public CheckRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyCheck);
        // Unchecked unless the layout sets state_my_check.
        myCheck = a.getBoolean(R.styleable.MyCheck_state_my_check, false);
        a.recycle();
        setBackgroundResource(R.drawable.layout_check);
        setLongClickable(true);
    }

    /**
     * Public setter that the touch handler also uses; only a real change triggers a drawable-state
     * refresh and redraw.
     */
    public void setMyCheck(boolean check) {
        if (this.myCheck != check) {
            this.myCheck = check;
            refreshDrawableState();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isThis = true;
            case MotionEvent.ACTION_UP:
                if (isThis)
                    setMyCheck(!myCheck);
                break;
        }
        return false;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState;
        if (myCheck) {
            // One extra slot is reserved so mergeDrawableStates can append state_my_check without
            // overflowing the array.
            drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, ATTRS);
        } else
            drawableState = super.onCreateDrawableState(extraSpace);
        return drawableState;
    }
}
