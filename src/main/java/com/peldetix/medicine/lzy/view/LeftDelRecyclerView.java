package com.peldetix.medicine.lzy.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.peldetix.medicine.R;

/**
 * RecyclerView whose rows swipe left to show their delete button: a mostly sideways drag on a row
 * is handed to the row's MSLinearLayout (id root_layout) instead of scrolling the list or clicking.
 */
public class LeftDelRecyclerView extends RecyclerView {

    private final int mTouchSlop;
    private MSLinearLayout mRow;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;

    public LeftDelRecyclerView(Context context) {
        this(context, null);
    }

    public LeftDelRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftDelRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSwiping = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                // The row under the finger at DOWN stays the target for the whole gesture, even if
                // the finger moves over another row.
                mRow = findRow(ev.getX(), ev.getY());
                if (mRow != null) {
                    // DOWN also reaches the list through the super call at the end.
                    mRow.disPatchTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // A swipe starts only once the sideways travel passes the touch slop and exceeds
                // the vertical travel. After that it lasts until the gesture ends.
                if (!mSwiping && mRow != null && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                }
                if (mSwiping) {
                    // Moves made before the swipe starts go only to the list.
                    mRow.disPatchTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    // A cancelled swipe is ended like a lift, so the row snaps open or shut.
                    MotionEvent up = MotionEvent.obtain(ev);
                    up.setAction(MotionEvent.ACTION_UP);
                    mRow.disPatchTouchEvent(up);
                    up.recycle();
                }
                // The list sees the real UP or CANCEL while mSwiping is still set. The state is
                // cleared only afterwards.
                boolean handled = super.dispatchTouchEvent(ev);
                mSwiping = false;
                mRow = null;
                return handled;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * While a row swipes, the rows' own views get a cancel and the list does not scroll.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return mSwiping || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return mSwiping || super.onTouchEvent(e);
    }

    private MSLinearLayout findRow(float x, float y) {
        View child = findChildViewUnder(x, y);
        if (child == null) {
            return null;
        }
        // Rows without an MSLinearLayout with id root_layout cannot be swiped.
        View row = child.findViewById(R.id.root_layout);
        return row instanceof MSLinearLayout ? (MSLinearLayout) row : null;
    }
}
