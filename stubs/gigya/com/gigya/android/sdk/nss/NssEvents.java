// Stand-in for the Gigya / SAP CDC native screen-sets (com.gigya.android.sdk.nss.NssEvents), which no
// registry serves here. Extended by app/nss/events/LoginEvents.kt.
package com.gigya.android.sdk.nss;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gigya.android.sdk.network.GigyaError;

public class NssEvents<T> {
    public void onCancel() {
    }

    public void onError(@NonNull String screenId, @NonNull GigyaError error) {
    }

    public void onScreenSuccess(@NonNull String screenId, @NonNull String action, @Nullable T accountObj) {
    }
}
