// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest), whose public API no registry
// serves here. Written from .../ui/radio/program/ProgramsController.kt: a request is the custom
// targeting it carries.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdRequest {
    private final Map<String, String> customTargeting;

    protected AdRequest(Map<String, String> customTargeting) {
        this.customTargeting = Collections.unmodifiableMap(new LinkedHashMap<>(customTargeting));
    }

    @NonNull
    public Map<String, String> getCustomTargeting() {
        return customTargeting;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + customTargeting;
    }

    public static class Builder {
        protected final Map<String, String> customTargeting = new LinkedHashMap<>();

        @NonNull
        public Builder addCustomTargeting(@NonNull String key, @NonNull String value) {
            customTargeting.put(key, value);
            return this;
        }

        @NonNull
        public AdRequest build() {
            return new AdRequest(customTargeting);
        }
    }
}
