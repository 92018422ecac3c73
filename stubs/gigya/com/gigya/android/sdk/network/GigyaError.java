// Stand-in for the Gigya / SAP CDC Android SDK (network.GigyaError), which no registry serves here.
// Written from auth/*LoginCallback.kt and app/nss/events/LoginEvents.kt (code and message).
package com.gigya.android.sdk.network;

import androidx.annotation.NonNull;

public class GigyaError {
    private final int errorCode;
    private final String localizedMessage;

    public GigyaError(int errorCode, @NonNull String localizedMessage) {
        this.errorCode = errorCode;
        this.localizedMessage = localizedMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @NonNull
    public String getLocalizedMessage() {
        return localizedMessage;
    }

    @Override
    public String toString() {
        return "GigyaError{errorCode=" + errorCode + ", localizedMessage=" + localizedMessage + "}";
    }
}
