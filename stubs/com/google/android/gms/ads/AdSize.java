// Stand-in for Google Mobile Ads' AdSize: a banner size in dp. The anchored adaptive size has the
// given width and a height of 15% of the screen height in the current orientation, kept within
// 50..90 dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int mWidth;
    private final int mHeight;

    private AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int screenHeightDp = context.getResources().getConfiguration().screenHeightDp;
        int height = Math.max(50, Math.min(90, Math.round(screenHeightDp * 0.15f)));
        return new AdSize(width, height);
    }

    public int getWidthInPixels(Context context) {
        return Math.round(mWidth * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(mHeight * context.getResources().getDisplayMetrics().density);
    }
}
