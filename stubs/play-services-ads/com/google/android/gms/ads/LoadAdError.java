// Stand-in for Google Mobile Ads (com.google.android.gms.ads.LoadAdError), whose public API no
// registry serves here. The stand-in ad views fail every load with "no fill".
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public final class LoadAdError {
    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, @NonNull String message, @NonNull String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @NonNull
    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "LoadAdError(code=" + code + ", message=" + message + ", domain=" + domain + ")";
    }
}
