// Stand-in for MPAndroidChart 3.1.0 (a chart renderer, not served here): the base type of the
// charts, as a marker knows its chart by it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class Chart extends View {

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
