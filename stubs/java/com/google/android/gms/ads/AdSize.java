package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad size (the ad service is not served here): a width and a height
 * in dp, where FULL_WIDTH means the width of the parent.
 */
public class AdSize {

    public static final int FULL_WIDTH = -1;

    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
