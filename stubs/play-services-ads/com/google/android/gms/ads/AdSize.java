// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdSize), whose public API no registry
// serves here. Written from the project's banner views (app/epoxy/models).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;

public final class AdSize {
    // -1: the full width of the screen; -2: a height chosen from the screen height
    private static final int FULL_WIDTH = -1;
    private static final int AUTO_HEIGHT = -2;

    @NonNull
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int width;
    private final int height;

    /** Width and height in dp. */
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

    /** The height in pixels; a smart banner is 32, 50 or 90 dp high by the screen height. */
    public int getHeightInPixels(@NonNull Context context) {
        float dp = height;
        if (height == AUTO_HEIGHT) {
            float screenDp = context.getResources().getDisplayMetrics().heightPixels
                    / context.getResources().getDisplayMetrics().density;
            dp = screenDp <= 400 ? 32 : screenDp <= 720 ? 50 : 90;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdSize && ((AdSize) o).width == width && ((AdSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return this == SMART_BANNER ? "smart_banner" : width + "x" + height + "_as";
    }
}
