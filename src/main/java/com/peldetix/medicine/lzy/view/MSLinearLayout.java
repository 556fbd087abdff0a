/*
 * A LinearLayout that slides its content sideways by scrolling itself, for rows that reveal a side
 * panel when dragged. The owner must feed touch events into disPatchTouchEvent, which is a plain
 * method rather than the View override. Moves drag the scroll offset within a range of 80dp, and
 * on release a Scroller animates to fully closed or fully open. computeScroll applies each
 * Scroller step, and the listener is told when a release snaps the view open.
 */
package com.peldetix.medicine.lzy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 用来实现那种常见的侧边栏功能的LinearLayout
 */
public class MSLinearLayout extends LinearLayout {
    /**
     * The x of the previous event fed to disPatchTouchEvent, updated after every action including
     * DOWN.
     */
    private int mlastX;
    Scroller scroller;
    private ContinueScrollerListener listener;

    public MSLinearLayout(Context context) {
        this(context, null);
    }

    public MSLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MSLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context, new LinearInterpolator(context, null));
    }

    public void disPatchTouchEvent(MotionEvent ev) {
        // 80dp converted to pixels and rounded to the nearest pixel; with a density of 2 that is
        // 160.
        int scrollLenth = (int) (80 * (getResources().getDisplayMetrics().density) + 0.5f);
        int mmoveX = (int) ev.getX();
        int mmoveY = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int scrollX = getScrollX();
                // Dragging left raises the offset by the distance moved: offset 40, previous x 300
                // and current x 280 give 60, which is then clamped into 0 to the range.
                int posX = mlastX + scrollX;
                posX -= mmoveX;
                if (posX < 0) {
                    posX = 0;
                } else if (posX > scrollLenth) {
                    posX = scrollLenth;
                }
                Log.e("TAG", "ScrollX:" + scrollX +";"+posX);
                scrollTo(posX , 0);
                break;
            case MotionEvent.ACTION_UP:
                int lastX = getScrollX();
                int moveX = mlastX + lastX;
                moveX -= mmoveX;
                int dx = 0;
                // Released under half the range, for example below 80 of 160, it closes back to 0;
                // otherwise it opens to the full range.
                if (moveX < scrollLenth / 2) {
                    dx = 0;
                } else {
                    dx = scrollLenth;
                    if (listener != null) {
                        listener.onContinueScroll(this);
                    }
                }
                scroller.startScroll(lastX, 0, dx - lastX, 0);
                break;
            default:
                break;
        }
        mlastX = mmoveX;
    }

    public void setContinueScrollListener(ContinueScrollerListener listener) {
        this.listener = listener;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
        }
        // Invalidating on each pass keeps draws, and so computeScroll, running, which is what
        // advances scrolls started by startScroll here and in smoothTo.
        invalidate();
    }

    /**
     * dx is a target x offset, not a distance, while dy is passed through as a distance from y 0.
     */
    public void smoothTo(int dx, int dy) {
        int scollX = getScrollX();
        scroller.startScroll(scollX, 0, dx - scollX, dy);
    }

    public interface ContinueScrollerListener {
        void onContinueScroll(MSLinearLayout view);
    }
}
