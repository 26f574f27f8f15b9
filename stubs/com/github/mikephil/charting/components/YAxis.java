// Stand-in for MPAndroidChart 3.1.0 (a chart renderer, not served here): the value axis, its
// range and how many rings mark it.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    private int labelCount = 6;
    private boolean forceLabels;
    private float maxWidth;
    private float axisMinimum = 0f;
    private float axisMaximum = 100f;
    private boolean drawLabels = true;

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }
}
