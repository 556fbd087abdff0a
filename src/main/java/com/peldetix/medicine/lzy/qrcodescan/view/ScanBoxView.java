/*
 * Custom View that lays out a square frame when its size changes and paints over it in onDraw; the
 * two methods share mFrame and mLineTop. Each draw dims the four bands around the frame, strokes
 * its white border, paints green corner marks and the scan line, moves the line down, and asks to
 * redraw the frame area after 16 ms. Because every draw schedules the next one, the line keeps
 * moving for as long as the view is being drawn.
 */
package com.peldetix.medicine.lzy.qrcodescan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan frame drawn over the camera preview: the view is dimmed outside a centred square, the
 * square has corner marks, and a line moves down through it.
 */
public class ScanBoxView extends View {

    /**
     * One Paint is reused for every shape, and each block sets its own colour and style before
     * drawing, so a block that is moved must keep those settings with it.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    /**
     * Pixels per dp, so the border width, corner marks, line height and step all scale with the
     * screen.
     */
    private final float mDensity;
    /**
     * Top edge of the scan line in view pixels; reset to mFrame.top on resize and moved down on
     * each draw.
     */
    private int mLineTop;

    public ScanBoxView(Context context) {
        this(context, null);
    }

    public ScanBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The side is two thirds of the shorter edge and the square is centred: for a 1080x1920
        // view, side = 720 and the frame runs from (180,600) to (900,1320).
        int side = Math.min(w, h) * 2 / 3;
        mFrame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        mLineTop = mFrame.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        mPaint.setStyle(Paint.Style.FILL);
        // Black at alpha 0x99, about 60% opaque; the four rectangles cover the top, left, right
        // and bottom bands without overlapping the frame.
        mPaint.setColor(0x99000000);
        canvas.drawRect(0, 0, width, mFrame.top, mPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mPaint);

        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        canvas.drawRect(mFrame, mPaint);

        mPaint.setColor(Color.GREEN);
        mPaint.setStyle(Paint.Style.FILL);
        // At density 3 each corner mark is 60 px long and 12 px thick, and the two bars drawn at
        // each corner form an L.
        int corner = (int) (20 * mDensity);
        int thick = (int) (4 * mDensity);
        canvas.drawRect(mFrame.left, mFrame.top, mFrame.left + corner, mFrame.top + thick, mPaint);
        canvas.drawRect(mFrame.left, mFrame.top, mFrame.left + thick, mFrame.top + corner, mPaint);
        canvas.drawRect(mFrame.right - corner, mFrame.top, mFrame.right, mFrame.top + thick, mPaint);
        canvas.drawRect(mFrame.right - thick, mFrame.top, mFrame.right, mFrame.top + corner, mPaint);
        canvas.drawRect(mFrame.left, mFrame.bottom - thick, mFrame.left + corner, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.left, mFrame.bottom - corner, mFrame.left + thick, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right - corner, mFrame.bottom - thick, mFrame.right, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right - thick, mFrame.bottom - corner, mFrame.right, mFrame.bottom, mPaint);

        // The scan line steps down the frame and starts again at the top.
        canvas.drawRect(mFrame.left + thick, mLineTop, mFrame.right - thick, mLineTop + mDensity * 2, mPaint);
        // The step is 3 dp per draw: at density 3 the line moves 9 px, so in a 720 px frame it
        // travels 708 px in about 79 draws before it starts again.
        mLineTop += (int) (3 * mDensity);
        // The line is reset before it reaches the bottom corner marks, and because it is 2 dp high
        // against marks 4 dp thick, it never crosses the bottom edge.
        if (mLineTop >= mFrame.bottom - thick) {
            mLineTop = mFrame.top;
        }
        // Only the frame area is redrawn, because the dimmed bands do not change from one draw to
        // the next.
        postInvalidateDelayed(16, mFrame.left, mFrame.top, mFrame.right, mFrame.bottom);
    }
}
