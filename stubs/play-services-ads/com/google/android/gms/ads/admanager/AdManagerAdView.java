// Stand-in for Google Mobile Ads (com.google.android.gms.ads.admanager.AdManagerAdView), whose public
// API no registry serves here. Written from the project's banner views (app/epoxy/models). There is
// no ad server: every load is answered, on the main thread, with no ad (ERROR_CODE_NO_FILL), so the
// project's listeners show their fallback.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdManagerAdView extends FrameLayout {
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdListener adListener;
    private AdSize[] adSizes;
    private String adUnitId;
    private final List<AdManagerAdRequest> requests = new ArrayList<>();

    public AdManagerAdView(@NonNull Context context) {
        super(context);
    }

    @Nullable
    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(@Nullable AdListener adListener) {
        this.adListener = adListener;
    }

    /** Null until sizes are set. */
    @Nullable
    public AdSize[] getAdSizes() {
        return adSizes == null ? null : adSizes.clone();
    }

    public void setAdSizes(@NonNull AdSize... adSizes) {
        this.adSizes = adSizes.clone();
    }

    public void setAdSize(@NonNull AdSize adSize) {
        this.adSizes = new AdSize[] {adSize};
    }

    @Nullable
    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(@Nullable String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The requests made so far, oldest first. */
    @NonNull
    public List<AdManagerAdRequest> getRequests() {
        return Collections.unmodifiableList(requests);
    }

    public void loadAd(@NonNull AdManagerAdRequest adRequest) {
        requests.add(adRequest);
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No ad to show.", "com.google.android.gms.ads"));
            }
        });
    }
}
