// Stand-in for MPAndroidChart 3.1.0 (a chart renderer, not served here): a highlighted value;
// the stand-in chart makes none.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
