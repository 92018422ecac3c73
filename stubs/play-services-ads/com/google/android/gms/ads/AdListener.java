// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener), whose public API no registry
// serves here. Extended by app/epoxy/models/BannerAdListener.kt and BannerAdListener2.kt.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
    }
}
