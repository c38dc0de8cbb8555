// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting.data.BarDataSet): a data set drawn
// as bars.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
