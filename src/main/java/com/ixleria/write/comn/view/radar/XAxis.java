/*
 * RadarChart calls getLabel both to measure and to draw each spoke's label.
 */
package com.ixleria.write.comn.view.radar;

/**
 * 雷达图的 X 轴：每根辐条外端的标签，文字由 formatter 按辐条序号给出。
 */
public class XAxis extends AxisBase {

    protected IAxisValueFormatter mValueFormatter;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    String getLabel(int index) {
        // Without a formatter the label is the index itself, e.g. 0, 1, 2.
        return mValueFormatter == null ? String.valueOf(index) : mValueFormatter.getFormattedValue(index, this);
    }
}
