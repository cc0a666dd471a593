/*
 * XAxis.getLabel calls getFormattedValue with the spoke index as a float.
 */
package com.ixleria.write.comn.view.radar;

/**
 * 把轴上的值（雷达图 X 轴上即辐条序号）转成要显示的文字。
 */
public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);

    int getDecimalDigits();
}
