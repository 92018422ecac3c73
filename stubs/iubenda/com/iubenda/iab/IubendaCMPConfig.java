// Stand-in for the iubenda CMP SDK (com.iubenda.iab.IubendaCMPConfig), which no registry serves here.
// Written from app/consent/ConsentManager.kt (the builder) and the project's copies of the SDK's
// storage and web view (app/consent/prefs/ConsentPreferences.java, webview/*), which read it back.
package com.iubenda.iab;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IubendaCMPConfig {
    private boolean gdprEnabled;
    private String siteId;
    private String cookiePolicyId;
    private boolean googleAds;
    private String cssContent;
    private String cssFile;
    private int cssResource;
    private String jsonContent;
    private String jsonFile;
    private int jsonResource;
    private boolean applyStyles;
    private boolean acceptIfDismissed;
    private boolean preventDismissWhenLoaded;
    private boolean forceConsent;
    private boolean skipNoticeWhenOffline;

    private IubendaCMPConfig() {
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public boolean isGdprEnabled() { return gdprEnabled; }
    @Nullable public String getSiteId() { return siteId; }
    @Nullable public String getCookiePolicyId() { return cookiePolicyId; }
    public boolean isGoogleAds() { return googleAds; }
    @Nullable public String getCssContent() { return cssContent; }
    @Nullable public String getCssFile() { return cssFile; }
    public int getCssResource() { return cssResource; }
    @Nullable public String getJsonContent() { return jsonContent; }
    @Nullable public String getJsonFile() { return jsonFile; }
    public int getJsonResource() { return jsonResource; }
    public boolean isApplyStyles() { return applyStyles; }
    public boolean isAcceptIfDismissed() { return acceptIfDismissed; }
    public boolean isPreventDismissWhenLoaded() { return preventDismissWhenLoaded; }
    public boolean isForceConsent() { return forceConsent; }
    public boolean getSkipNoticeWhenOffline() { return skipNoticeWhenOffline; }

    /**
     * This builder has no methods for cssFile, cssResource, jsonFile, forceConsent or
     * skipNoticeWhenOffline, which the SDK's builder offers. Here those getters always give null,
     * 0 or false.
     */
    public static class Builder {
        private final IubendaCMPConfig config = new IubendaCMPConfig();

        @NonNull public Builder gdprEnabled(boolean value) { config.gdprEnabled = value; return this; }
        @NonNull public Builder siteId(@NonNull String value) { config.siteId = value; return this; }
        @NonNull public Builder cookiePolicyId(@NonNull String value) { config.cookiePolicyId = value; return this; }
        @NonNull public Builder googleAds(boolean value) { config.googleAds = value; return this; }
        @NonNull public Builder cssContent(@NonNull String value) { config.cssContent = value; return this; }
        @NonNull public Builder jsonContent(@NonNull String value) { config.jsonContent = value; return this; }
        @NonNull public Builder jsonResource(int value) { config.jsonResource = value; return this; }
        @NonNull public Builder applyStyles(boolean value) { config.applyStyles = value; return this; }
        @NonNull public Builder acceptIfDismissed(boolean value) { config.acceptIfDismissed = value; return this; }
        @NonNull public Builder preventDismissWhenLoaded(boolean value) { config.preventDismissWhenLoaded = value; return this; }

        @NonNull
        public IubendaCMPConfig build() {
            return config;
        }
    }
}
