// Stand-in for MPAndroidChart 3.1.0 (a chart renderer, not served here): the chart's
// description; kept, not drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
