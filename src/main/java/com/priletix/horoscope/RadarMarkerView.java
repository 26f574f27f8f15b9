/*
 * A marker drawn over a highlighted radar chart point, with a single TextView for its value.
 */
package com.priletix.horoscope;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The marker of the radar charts: shows the value of the point it marks.
 */
public class RadarMarkerView extends MarkerView {

    TextView tvContent;

    public RadarMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Math.round gives the nearest whole number, with halves rounding up: 72.5 shows 73 and
        // 72.4 shows 72.
        tvContent.setText(String.valueOf(Math.round(e.getY())));
        // super runs after the text is set, so the marker is measured with the new value.
        super.refreshContent(e, highlight);
    }
}
