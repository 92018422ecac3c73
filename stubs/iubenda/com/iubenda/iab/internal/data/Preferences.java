// Stand-in for the iubenda CMP SDK (internal.data.Preferences), which no registry serves here. Written
// from app/consent/prefs/ConsentPreferences.java: the choice the consent page sends back, as JSON with
// the TCF v1 string "tcf", the TCF v2 string "tcfv2" with its in-app TC data "tcfv2InAppTCData"
// (IAB TCF v2 in-app format: bit strings per purpose, vendor, ...), "googleAdsPersonalized" and
// "gdprApplies".
package com.iubenda.iab.internal.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Preferences {
    @Nullable public String tcf;
    @Nullable public String tcfv2;
    @Nullable public InAppTCData tcfv2InAppTCData;
    public boolean googleAdsPersonalized;
    public boolean gdprApplies;

    @NonNull
    public static Preferences fromJson(@Nullable String json) {
        Preferences p = new Preferences();
        if (json == null || json.isEmpty()) return p;
        try {
            JSONObject o = new JSONObject(json);
            p.tcf = string(o, "tcf");
            p.tcfv2 = string(o, "tcfv2");
            p.googleAdsPersonalized = o.optBoolean("googleAdsPersonalized", false);
            p.gdprApplies = o.optBoolean("gdprApplies", false);
            JSONObject tcData = o.optJSONObject("tcfv2InAppTCData");
            if (tcData != null) p.tcfv2InAppTCData = new InAppTCData(tcData);
        } catch (JSONException e) {
            // Unreadable JSON is no choice at all.
        }
        return p;
    }

    private static String string(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key, null);
    }

    public static final class InAppTCData {
        private final JSONObject json;
        public final int tcfPolicyVersion;
        public final int cmpId;
        public final int cmpVersion;
        @Nullable public final String publisherCC;
        public final boolean purposeOneTreatment;
        public final boolean useNonStandardStacks;
        @Nullable public final String specialFeatureOptins;
        @Nullable public final String tcString;
        @Nullable public final Boolean gdprApplies;

        InAppTCData(JSONObject json) {
            this.json = json;
            tcfPolicyVersion = json.optInt("tcfPolicyVersion");
            cmpId = json.optInt("cmpId");
            cmpVersion = json.optInt("cmpVersion");
            publisherCC = string(json, "publisherCC");
            purposeOneTreatment = json.optBoolean("purposeOneTreatment");
            useNonStandardStacks = json.optBoolean("useNonStandardStacks");
            specialFeatureOptins = string(json, "specialFeatureOptins");
            tcString = string(json, "tcString");
            gdprApplies = json.has("gdprApplies") ? json.optBoolean("gdprApplies") : null;
        }

        private String bits(String group, String key) {
            JSONObject o = json.optJSONObject(group);
            return o == null ? "" : o.optString(key, "");
        }

        private String customPurposeBits(String key) {
            JSONObject publisher = json.optJSONObject("publisher");
            JSONObject custom = publisher == null ? null : publisher.optJSONObject("customPurpose");
            return custom == null ? "" : custom.optString(key, "");
        }

        @NonNull public String vendorConsents() { return bits("vendor", "consents"); }
        @NonNull public String vendorLegitimateInterests() { return bits("vendor", "legitimateInterests"); }
        @NonNull public String purposeConsents() { return bits("purpose", "consents"); }
        @NonNull public String purposeLegitimateInterests() { return bits("purpose", "legitimateInterests"); }
        @NonNull public String publisherConsents() { return bits("publisher", "consents"); }
        @NonNull public String publisherLegitimateInterests() { return bits("publisher", "legitimateInterests"); }
        @NonNull public String publisherCustomPurposes() { return customPurposeBits("consents"); }
        @NonNull public String publisherCustomPurposesLegitimateInterests() { return customPurposeBits("legitimateInterests"); }

        /** Purpose id to its restriction string, one character per vendor. */
        @NonNull
        public Map<String, String> publisherRestrictions() {
            Map<String, String> out = new LinkedHashMap<>();
            JSONObject publisher = json.optJSONObject("publisher");
            JSONObject restrictions = publisher == null ? null : publisher.optJSONObject("restrictions");
            if (restrictions != null) {
                for (Iterator<String> keys = restrictions.keys(); keys.hasNext(); ) {
                    String purpose = keys.next();
                    out.put(purpose, restrictions.optString(purpose, ""));
                }
            }
            return out;
        }
    }
}
