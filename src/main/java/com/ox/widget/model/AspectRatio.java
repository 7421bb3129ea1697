package com.ox.widget.model;

/**
 * The shape of the camera preview, long side to short side.
 */
public enum AspectRatio {
    Ratio_16_9(16, 9);

    public final int longSide;
    public final int shortSide;

    AspectRatio(int longSide, int shortSide) {
        this.longSide = longSide;
        this.shortSide = shortSide;
    }
}
