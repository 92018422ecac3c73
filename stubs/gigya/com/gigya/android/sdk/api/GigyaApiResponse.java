// Stand-in for the Gigya / SAP CDC Android SDK (api.GigyaApiResponse), which no registry serves here.
// Written from auth/CustomTokenCallback.kt, which reads "id_token" from its map.
package com.gigya.android.sdk.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class GigyaApiResponse {
    private final Map<String, Object> map;

    public GigyaApiResponse(@NonNull Map<String, Object> map) {
        this.map = Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    @Nullable
    public Map<String, Object> asMap() {
        return map;
    }
}
