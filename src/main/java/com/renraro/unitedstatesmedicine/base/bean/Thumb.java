/*
 * Holds one horizontal coordinate, exposed read-only through getX.
 */
package com.renraro.unitedstatesmedicine.base.bean;

/**
 * RangeSeekBar 的滑块：只记录横坐标
 */
public class Thumb {
    private float x;

    public float getX() {
        return x;
    }
}
