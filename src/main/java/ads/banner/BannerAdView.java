/*
 * Hosts one child view, centered, and sizes itself either from that child or, when the child is
 * missing or GONE, from the AdSize returned by getAdSize converted to pixels. The framework calls
 * onMeasure before onLayout, and onLayout places the child using the measured width and height
 * that measureChild recorded during measuring.
 */
package ads.banner;

import adsdk.AdListener;
import adsdk.AdSize;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.ads.zzbyt;
import com.google.android.gms.internal.ads.zzbza;

import adclient.AdClientProvider;

public final class BannerAdView extends ViewGroup {
    protected BannerAdView() {
        super(null);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        final View child = this.getChildAt(0);
        if (child != null && child.getVisibility() != View.GONE) {
            final int width = child.getMeasuredWidth();
            final int height = child.getMeasuredHeight();
            final int childLeft = (r - l - width) / 2;
            final int childTop = (b - t - height) / 2;
            child.layout(childLeft, childTop, childLeft + width, childTop + height);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        View child = this.getChildAt(0);
        if (child != null && child.getVisibility() != View.GONE) {
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            final int measuredWidth = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
            width = measuredWidth;
        }
        else {
            AdSize adSize = null;
            // A NullPointerException from getAdSize is caught so measuring can still finish;
            // adSize stays null and the content size falls to 0 by 0.
            try {
                adSize = this.getAdSize();
            }
            catch (NullPointerException e) {
                zzbza.zzh("Unable to retrieve ad size.", e);
            }

            if (adSize != null) {
                final Context context = this.getContext();
                int adWidth = adSize.width;
                // An ad width of -3 keeps -1 as the width and -1 takes the display's full pixel
                // width; any other width goes through zzbyt.zzy with the context.
                if (adWidth == -3) {
                    width = -1;
                } else if (adWidth != -1) {
                    zzbyt adUtil = AdClientProvider.shared.util;
                    width = zzbyt.zzy(context, adWidth);
                } else {
                    width = context.getResources().getDisplayMetrics().widthPixels;
                }

                int heightInPixels = adSize.getHeightInPixels(context);
                height = heightInPixels;
            }
            else {
                height = 0;
                width = 0;
            }

        }

        // The suggested minimums also lift the -1 width to at least the minimum; resolveSize then
        // keeps, caps or replaces each value according to the parent's UNSPECIFIED, AT_MOST or
        // EXACTLY spec.
        width = Math.max(width, this.getSuggestedMinimumWidth());
        height = Math.max(height, this.getSuggestedMinimumHeight());
        this.setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }

    @NonNull
    public AdListener getAdListener() {
        throw null;
    }

    public void setAdListener(@NonNull AdListener listener) {
        throw null;
    }

    public void setAdSize(@NonNull AdSize size) {
        throw null;
    }

    public AdSize getAdSize() {
        throw null;
    }

    public void setAdUnitId(@NonNull String s) {
        throw null;
    }

    @NonNull
    public String getAdUnitId() {
        throw null;
    }

}
