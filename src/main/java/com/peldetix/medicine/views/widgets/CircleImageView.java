/*
 * Clips the ordinary ImageView drawing to a circle centred in the padded content box. The circle
 * is rebuilt on every draw, so changes to size or padding take effect without extra hooks.
 */
package com.peldetix.medicine.views.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its drawable, whatever kind (e.g. one Glide sets), cut to the largest
 * circle that fits in the view.
 */
@SuppressLint("AppCompatCustomView")
public class CircleImageView extends ImageView {

    /**
     * Reused across draws and reset each time, so onDraw allocates no new path.
     */
    private final Path mPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        mPath.reset();
        // For a 100×60 view with 10 px padding on every side: content 80×40, centre (50, 30),
        // radius min(80, 40)/2 = 20.
        mPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
