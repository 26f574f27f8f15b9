// Stand-in for MPAndroidChart 3.1.0 (a chart renderer, not served here): one value of a radar
// chart; its spoke is its place in the data set.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(0f, value);
    }
}
