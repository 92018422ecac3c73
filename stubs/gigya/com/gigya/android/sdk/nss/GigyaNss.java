// Stand-in for the Gigya / SAP CDC native screen-sets (com.gigya.android.sdk.nss.GigyaNss), which no
// registry serves here. Written from auth/GigyaNssLoader.kt.
package com.gigya.android.sdk.nss;

import androidx.annotation.NonNull;

public class GigyaNss {
    private static GigyaNss instance;

    @NonNull
    public static synchronized GigyaNss getInstance() {
        if (instance == null) instance = new GigyaNss();
        return instance;
    }

    public boolean isSupported() {
        return true;
    }

    /** A builder for the screen-set with this id. */
    @NonNull
    public Nss.Builder load(@NonNull String screenSetId) {
        return new Nss.Builder(screenSetId);
    }
}
