// Stand-in for MPAndroidChart 3.1.0 (a chart renderer, not served here): the data sets of a
// radar chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.Arrays;
import java.util.List;

public class RadarData {

    private final List<IRadarDataSet> dataSets;
    private boolean drawValues = true;
    private int valueTextColor;

    public RadarData(List<IRadarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public RadarData(IRadarDataSet... dataSets) {
        this(Arrays.asList(dataSets));
    }

    public List<IRadarDataSet> getDataSets() {
        return dataSets;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
