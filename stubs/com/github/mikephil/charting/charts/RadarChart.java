// Stand-in for MPAndroidChart 3.1.0 (a chart renderer, not served here): a plain radar chart. It
// keeps the data and settings it is given and draws the web (rings and spokes), each data set
// as a polygon scaled between the Y axis minimum and maximum, and the X axis labels. No
// animation, legend, description or marker is drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.Arrays;

public class RadarChart extends Chart {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MarkerView marker;
    private RadarData data;
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private int webAlpha = 150;

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    /**
     * The marker is only stored here and is never refreshed or drawn, whereas MPAndroidChart calls
     * the marker's refreshContent for a highlighted value and then draws it.
     */
    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setData(RadarData data) {
        this.data = data;
    }

    public RadarData getData() {
        return data;
    }

    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    /** No animation: the chart is simply drawn again. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int spokes = 0;
        if (data != null) {
            for (IRadarDataSet set : data.getDataSets()) {
                spokes = Math.max(spokes, set.getEntryCount());
            }
        }
        // When data is null this stub leaves the view blank, while MPAndroidChart's Chart paints
        // its no-data text in the centre of the view.
        if (spokes == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float textSize = xAxis.getTextSize() * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - (xAxis.isEnabled() ? 2 * textSize : 0);
        if (radius <= 0) {
            return;
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(webColor);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(webLineWidth * density);
        for (int i = 0; i < spokes; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i, spokes), y(cy, radius, i, spokes), paint);
        }
        paint.setColor(webColorInner);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(webLineWidthInner * density);
        int rings = Math.max(1, yAxis.getLabelCount() - 1);
        for (int ring = 1; ring <= rings; ring++) {
            float[] r = new float[spokes];
            Arrays.fill(r, radius * ring / rings);
            canvas.drawPath(polygon(cx, cy, r), paint);
        }

        // The polygons are scaled by the axis bounds as stored (0 to 100 unless set), never by the
        // data, unlike MPAndroidChart, which fits an unset bound to the data. The Y axis labels
        // are not drawn here either, whatever setDrawLabels says.
        float min = yAxis.getAxisMinimum();
        float range = yAxis.getAxisMaximum() - min;
        for (IRadarDataSet set : data.getDataSets()) {
            float[] r = new float[set.getEntryCount()];
            for (int i = 0; i < r.length; i++) {
                float value = range > 0 ? (set.getEntryForIndex(i).getY() - min) / range : 0f;
                r[i] = radius * Math.max(0f, value);
            }
            Path path = polygon(cx, cy, r);
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
        }

        ValueFormatter formatter = xAxis.getValueFormatter();
        if (xAxis.isEnabled() && formatter != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            float labelRadius = radius + textSize;
            for (int i = 0; i < spokes; i++) {
                canvas.drawText(formatter.getFormattedValue(i), x(cx, labelRadius, i, spokes),
                        y(cy, labelRadius, i, spokes) + textSize / 3, paint);
            }
        }
    }

    /** The closed polygon through the points at the given distances along the spokes. */
    private static Path polygon(float cx, float cy, float[] r) {
        Path path = new Path();
        for (int i = 0; i < r.length; i++) {
            float px = x(cx, r[i], i, r.length);
            float py = y(cy, r[i], i, r.length);
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        path.close();
        return path;
    }

    /** Spoke i of n, starting straight up and going clockwise. */
    private static float x(float cx, float r, int i, int n) {
        return cx + r * (float) Math.sin(2 * Math.PI * i / n);
    }

    private static float y(float cy, float r, int i, int n) {
        return cy - r * (float) Math.cos(2 * Math.PI * i / n);
    }
}
