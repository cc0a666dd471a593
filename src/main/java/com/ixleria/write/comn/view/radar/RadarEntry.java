/*
 * A fixed value for one spoke, mapped onto the Y axis range when drawn.
 */
package com.ixleria.write.comn.view.radar;

/**
 * 雷达图上一根辐条的值。
 */
public class RadarEntry {

    private float value;

    public RadarEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
