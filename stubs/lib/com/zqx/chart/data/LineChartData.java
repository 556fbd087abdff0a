/*
 * Stand-in for the com.zqx.chart library, which no registry here serves: what a LineChart draws,
 * made with a builder. ydata holds one value per label in xdata; ypCount is the number of marks
 * on the y axis and pointSize the diameter of a point in pixels.
 */
package com.zqx.chart.data;

public class LineChartData {

    public final String[] xdata;
    public final float[] ydata;
    public final int coordinatesColor;
    public final int ypCount;
    public final float pointSize;

    private LineChartData(Builder builder) {
        xdata = builder.xdata;
        ydata = builder.ydata;
        coordinatesColor = builder.coordinatesColor;
        ypCount = builder.ypCount;
        pointSize = builder.pointSize;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String[] xdata = new String[0];
        private float[] ydata = new float[0];
        private int coordinatesColor = 0xff000000;
        private int ypCount = 5;
        private float pointSize = 10f;

        public Builder setXdata(String[] xdata) {
            this.xdata = xdata;
            return this;
        }

        public Builder setYdata(float[] ydata) {
            this.ydata = ydata;
            return this;
        }

        public Builder setCoordinatesColor(int coordinatesColor) {
            this.coordinatesColor = coordinatesColor;
            return this;
        }

        public Builder setYpCount(int ypCount) {
            this.ypCount = ypCount;
            return this;
        }

        public Builder setPointSize(float pointSize) {
            this.pointSize = pointSize;
            return this;
        }

        public LineChartData build() {
            return new LineChartData(this);
        }
    }
}
