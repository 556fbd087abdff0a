/*
 * Stand-in for the com.zqx.chart library, which no registry here serves: a view that draws the
 * axes of a LineChartData in its coordinates colour, with the x labels under the x axis and
 * ypCount marks on the y axis from 0 up to the largest value, and its points joined by a line.
 */
package com.zqx.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zqx.chart.data.LineChartData;

public class LineChart extends View {

    private LineChartData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChartData(LineChartData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(data.coordinatesColor);
        paint.setTextSize(12 * density);
        paint.setStrokeWidth(density);
        float left = 40 * density;
        float top = 16 * density;
        float right = getWidth() - 16 * density;
        float bottom = getHeight() - 24 * density;
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);

        float max = 0;
        for (float y : data.ydata) {
            max = Math.max(max, y);
        }
        if (max == 0) {
            max = 1;
        }
        int marks = Math.max(2, data.ypCount);
        for (int i = 0; i < marks; i++) {
            float y = bottom - (bottom - top) * i / (marks - 1);
            canvas.drawLine(left - 4 * density, y, left, y, paint);
            canvas.drawText(String.valueOf(Math.round(max * i / (marks - 1))), 4 * density, y, paint);
        }

        int count = Math.max(data.xdata.length, data.ydata.length);
        float step = (right - left) / Math.max(1, count);
        float lastX = 0, lastY = 0;
        for (int i = 0; i < count; i++) {
            float x = left + step * (i + 0.5f);
            if (i < data.xdata.length) {
                canvas.drawText(data.xdata[i], x - paint.measureText(data.xdata[i]) / 2, bottom + 16 * density, paint);
            }
            if (i < data.ydata.length) {
                float y = bottom - (bottom - top) * data.ydata[i] / max;
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                canvas.drawCircle(x, y, data.pointSize / 2, paint);
                lastX = x;
                lastY = y;
            }
        }
    }
}
