// Stand-in for the Gigya / SAP CDC Android SDK (com.gigya.android.sdk.GigyaCallback), which no
// registry serves here. Extended by auth/CustomTokenCallback.kt.
package com.gigya.android.sdk;

import com.gigya.android.sdk.network.GigyaError;

// Parameters carry no nullness annotation: the project overrides onError with and without "?".
public abstract class GigyaCallback<T> {
    public abstract void onSuccess(T obj);

    public abstract void onError(GigyaError error);
}
