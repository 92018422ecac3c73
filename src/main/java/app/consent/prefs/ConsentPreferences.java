/*
 * Reads a CMP configuration's JSON and persists consent results into the app's default
 * SharedPreferences. readConfigJson takes the JSON from the first source the config provides.
 * saveConsent parses a preferences JSON and does one of three things: it decodes a TCF v1.1 string
 * into purpose and vendor bit strings and stores them, or it stores the TCF v2 in-app data fields,
 * or it resets stored consent. After any of the three branches it stores the raw JSON, clears the
 * pending-accept flag and calls each registered listener. Both methods read the static context
 * fields, so those must be set before either is called.
 */
package app.consent.prefs;

import cmp.CmpHost;

import types.resolve.StreamReader;

import app.util2.SubjectToGdpr;

import tcf.ConsentHelper;
import tcf.LegacyConsentReset;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.iubenda.iab.IubendaCMPConfig;
import com.iubenda.iab.b_2;
import com.iubenda.iab.internal.data.Preferences;
import com.iubenda.iab.internal.data.a_2;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * All members are static, so the context, the host and the listener set are shared across the
 * whole process.
 */
public final class ConsentPreferences {

    /**
     * Used for resource access in readConfigJson and as the source of the application context in
     * every saveConsent branch; a null value makes those paths throw NullPointerException.
     */
    public static Context context;

    /**
     * Its context field is where saveConsent writes the raw preferences JSON and the
     * pending-accept flag, so it must be set before saveConsent runs.
     */
    public static CmpHost cmpHost;

    /**
     * Listeners.
     */
    public static final WeakHashMap<b_2, Object> listeners = new WeakHashMap<b_2, Object>();

    /**
     * Extracts json content from the CMP configuration.
     *
     * @param config CMP Configuration.
     * @return Json as String, or null when the configuration holds no json.
     */
    public static String readConfigJson(IubendaCMPConfig config) {
        // Copied to a local only for the raw-resource branch; the other branches do not touch it.
        Context context = ConsentPreferences.context;
        // Starts empty so that a failed file or resource read returns "" rather than null; only a
        // config with no source at all returns null.
        String json = "";

        // Sources are tried in order: inline content, then file, then raw resource id. An empty
        // inline string counts as absent and falls through to the file.
        if ((config.getJsonContent() != null) && !config.getJsonContent().isEmpty()) {
            // Inner json.
            json = config.getJsonContent().replaceAll("[\r\n]", " ");
        } else if (config.getJsonFile() != null) {
            // From json file.
            try {
                json = StreamReader.readToString(new FileInputStream(config.getJsonFile()));
            } catch (Exception e) {
                // Unreadable file yields an empty string.
            }
            // Line breaks become spaces here as they do for inline content, so "{\n}" becomes "{
            // }"; the raw-resource branch below does no such replacement.
            json = json.replaceAll("[\r\n]", " ");
        } else if (config.getJsonResource() != 0) {
            // From raw resource.
            try {
                // A resource id of 0 means no resource; the text is returned with its line breaks
                // intact.
                json = StreamReader.readToString(
                        context.getResources().openRawResource(config.getJsonResource()));
            } catch (Exception e) {
                // Unreadable resource yields an empty string.
            }
        } else {
            // Null tells the caller that the config names no JSON source, which is distinct from
            // the empty result of a failed read.
            json = null;
        }

        return json;
    }

    /**
     * Branch choice: a non-empty tcf string wins over tcfv2. tcfv2 is used only when
     * tcfv2InAppTCData is also present. Otherwise stored consent is reset. syncTimestamp is stored
     * under the consent timestamp key on every path.
     */
    public static void saveConsent(String jsonPreferences, long syncTimestamp) {
        // Manage GDPR DATA and purposeConsents substring .
        Log.d("IubendaIAB", "saveContent");
        // All fields read below (tcf, tcfv2, tcfv2InAppTCData, gdprApplies, googleAdsPersonalized)
        // come from this parsed object.
        Preferences preferences = Preferences.fromJson(jsonPreferences);
        // Both stay empty unless decoding gets far enough to assign them, and they are stored
        // either way, so a string that cannot be decoded still saves empty bit strings.
        String vendorConsents = "";
        String purposeConsents = "";

        if (preferences.tcf != null && !preferences.tcf.isEmpty()) {
            Log.d("IubendaIAB", "Saving consent v1");

            // TCF v1.1 consent string.
            String tcfConsent = preferences.tcf;
            try {
                // Maps the URL-safe Base64 alphabet back to the standard one before decoding: '_'
                // becomes '/' and '-' becomes '+'.
                String consent = tcfConsent.replaceAll("_", "/").replaceAll("-", "+");
                // Base64.decode throws IllegalArgumentException on malformed input, and so does
                // Integer.parseInt through its NumberFormatException subclass; the catch below
                // absorbs both and the save continues.
                byte[] bytesConsent = Base64.decode(consent, Base64.DEFAULT);

                // Builds a string of '0' and '1' characters, most significant bit first. For
                // example, the byte 0xA0 appends "10100000". Shifting the local copy of the byte
                // moves each next bit into the 0x80 position.
                StringBuilder bitsConsent = new StringBuilder();
                for (byte by : bytesConsent) {
                    for (int i = 0; i < 8; i++) {
                        bitsConsent.append(((by & 0x80) == 0) ? 0 : 1);
                        by <<= 1;
                    }
                }

                // The length guard keeps charAt(172) below in range; shorter strings leave both
                // consent strings empty.
                if (bitsConsent.length() > 172) {
                    // The first 6 bits hold the version. Only version 1 is decoded; any other
                    // version leaves the consent strings empty.
                    String version = bitsConsent.substring(0, 6);
                    int v = Integer.parseInt(version, 2);
                    if (1 == v) {
                        // maxVendorId is the 16-bit field at bits 156..171 and sets the length of
                        // the vendor bit string. The 24 purpose bits at 132..155 are copied
                        // unchanged.
                        int maxVendorId = Integer.parseInt(bitsConsent.substring(156, 172), 2);
                        purposeConsents = bitsConsent.substring(132, 132 + 24);

                        // Bit 172 selects the vendor encoding. '0' means the next maxVendorId bits
                        // are the vendor consents themselves; any other value means range
                        // encoding.
                        char maskTypeBit = bitsConsent.charAt(172);
                        if ('0' == maskTypeBit) {
                            // Type: Bitfield
                            vendorConsents = bitsConsent.substring(173, 173 + maxVendorId);
                        } else {
                            // Type: Range
                            if (bitsConsent.length() >= 186) {
                                // In range encoding, defaultConsent (bit 173) applies to vendors
                                // that are not listed, and listed vendors get the opposite value;
                                // numEntries is the 12-bit count at bits 174..185.
                                char defaultConsent = bitsConsent.charAt(173);
                                int numEntries = Integer.parseInt(bitsConsent.substring(174, 186), 2);

                                // index walks the entries starting right after the count field.
                                // Each entry advances it by 1 bit for the type flag, plus 16 bits
                                // for a single vendor or 32 bits for a range.
                                int index = 186;
                                // Stays null when numEntries is 0; the processing step below
                                // substitutes an empty list in that case.
                                List<a_2> vendorRanges = null;
                                for (int i = 0; i < numEntries; i++) {
                                    a_2 vr = new a_2();
                                    if (null == vendorRanges) {
                                        vendorRanges = new ArrayList<>();
                                    }

                                    vendorRanges.add(vr);
                                    // An entry flag of '0' means b holds a single 16-bit vendor
                                    // id; otherwise c and d hold the 16-bit start and end ids of
                                    // an inclusive range.
                                    vr.a = bitsConsent.charAt(index);
                                    index += 1;
                                    if ('0' == vr.a) {
                                        // SingleVendor
                                        vr.b = bitsConsent.substring(index, index + 16);
                                        index += 16;
                                    } else {
                                        // VendorRange
                                        vr.c = bitsConsent.substring(index, index + 16);
                                        index += 16;
                                        vr.d = bitsConsent.substring(index, index +
                                                16);
                                        index += 16;
                                    }
                                }

                                // Process entries.
                                List<Integer> vendors = new ArrayList<Integer>();
                                List<a_2> processingVendorRanges =
                                        (null == vendorRanges) ? new ArrayList<a_2>() :
                                                vendorRanges;
                                // Flattens the entries into a plain list of vendor ids before the
                                // bitfield is built.
                                for (a_2 vr : processingVendorRanges) {
                                    if ('0' == vr.a) {
                                        // SingleVendor: Just add it.
                                        int vrb = Integer.parseInt(vr.b, 2);
                                        vendors.add(vrb);
                                    } else {
                                        // VendorRange: Expand to individual single vendors.
                                        int vrc = Integer.parseInt(vr.c, 2);
                                        int vrd = Integer.parseInt(vr.d, 2);
                                        // A range whose start is greater than its end adds
                                        // nothing. Overlapping entries can add an id twice, which
                                        // does no harm because only membership is checked.
                                        if (vrc <= vrd) {
                                            for (int i = vrc; i <= vrd; i++) {
                                                vendors.add(i);
                                            }
                                        }
                                    }
                                }

                                // Expand to bitfield.
                                for (int i = 1; i <= maxVendorId; i++) {
                                    // Each id from 1 to maxVendorId yields one character, and ids
                                    // above maxVendorId are ignored. Example: maxVendorId 5,
                                    // defaultConsent '0', and entries single 2 and range 4-5 give
                                    // vendors [2,4,5] and the string "01011". With defaultConsent
                                    // '1', the same entries give "10100".
                                    if (vendors.contains(i)) {
                                        // Was in list...
                                        if ('0' == defaultConsent) {
                                            vendorConsents += "1";
                                        } else {
                                            vendorConsents += "0";
                                        }
                                    } else {
                                        if ('0' == defaultConsent) {
                                            vendorConsents += "0";
                                        } else {
                                            vendorConsents += "1";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (IllegalArgumentException ex){
            }


            // Save.
            Context appContext = context.getApplicationContext();

            // Google Ads.
            boolean googleADsPersonalized = preferences.googleAdsPersonalized;
            // Each key is written with its own edit().apply(). apply updates memory at once and
            // writes to disk asynchronously, so readers in this process see each value right after
            // the call.
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putBoolean("IubendaCMP_GoogleADsPersonalized", googleADsPersonalized)
                    .apply();

            // IABConsent_ParsedVendorConsents - binary of vendor consents.
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putString("IABConsent_ParsedVendorConsents", vendorConsents)
                    .apply();

            // IABConsent_ParsedPurposeConsents - binary of purpose consents.
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putString("IABConsent_ParsedPurposeConsents", purposeConsents)
                    .apply();

            // IABConsent_ConsentString - Consent string.
            String consentString = preferences.tcf;
            // The stored string is the original URL-safe one, not the alphabet-swapped copy used
            // for decoding.
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putString("IABConsent_ConsentString", consentString)
                    .apply();

            // IABConsent_SubjectToGDPR - Is user subject of GDPR.
            int gdpr = 2;
            // The stored string is whatever SubjectToGdpr yields for 3 when GDPR applies, and
            // for 2 otherwise.
            if (preferences.gdprApplies) {
                gdpr = 3;
            }
            String sortOrderString = SubjectToGdpr.toPreferenceValue(gdpr);
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putString("IABConsent_SubjectToGDPR", sortOrderString)
                    .apply();

            // Consent timestamp.
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putLong("IubendaCMP_Consent_Timestamp", syncTimestamp)
                    .apply();

            Log.d("IubendaIAB", "Consent saved with v1 string: " + preferences.tcf + ", googleADsPersonalized: " + preferences.googleAdsPersonalized);
        } else if (preferences.tcfv2 != null && !preferences.tcfv2.isEmpty() && preferences.tcfv2InAppTCData != null) {
            Log.d("IubendaIAB", "Saving consent v2");

            // Every v2 value below is read from tcfv2InAppTCData, which the branch condition
            // guarantees is non-null.
            Context appContext = context.getApplicationContext();

            // IABTCF_PolicyVersion - version of the TCF policy.
            int tcfPolicyVersion = preferences.tcfv2InAppTCData.tcfPolicyVersion;
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putInt("IABTCF_PolicyVersion", tcfPolicyVersion)
                    .apply();

            // IABTCF_CmpSdkID - The CMP SDK ID.
            int cmpSdkId = preferences.tcfv2InAppTCData.cmpId;
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putInt("IABTCF_CmpSdkID", cmpSdkId)
                    .apply();

            // IABTCF_CmpSdkVersion - The CMP SDK version.
            int cmpSdkVersion = preferences.tcfv2InAppTCData.cmpVersion;
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putInt("IABTCF_CmpSdkVersion", cmpSdkVersion)
                    .apply();

            // IABTCF_PublisherCC - The publisher country code.
            String publisherCC = preferences.tcfv2InAppTCData.publisherCC;
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putString("IABTCF_PublisherCC", publisherCC)
                    .apply();

            // IABTCF_PurposeOneTreatment - Whether Purpose One Treatment applies
            // (0 i.e. no, 1 i.e. yes).
            int purposeOneTreatment = (preferences.tcfv2InAppTCData.purposeOneTreatment) ? 1 : 0;
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putInt("IABTCF_PurposeOneTreatment", purposeOneTreatment)
                    .apply();

            // IABTCF_UseNonStandardStacks - Whether a CMP uses Non-Standard Stacks
            // (0 i.e. no, 1 i.e. yes).
            int useNonStandardStacks = (preferences.tcfv2InAppTCData.useNonStandardStacks) ? 1 : 0;
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putInt("IABTCF_UseNonStandardStacks", useNonStandardStacks)
                    .apply();

            // IABTCF_VendorConsents - vendorConsent.
            String vendorConsent = preferences.tcfv2InAppTCData.vendorConsents();
            // The remaining string values come from accessors or fields of the in-app data and are
            // stored unchanged.
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putString("IABTCF_VendorConsents", vendorConsent)
                    .apply();

            // IABTCF_VendorLegitimateInterests - vendorLegitimateInterests.
            String vendorLegitimateInterests = preferences.tcfv2InAppTCData.vendorLegitimateInterests();
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putString("IABTCF_VendorLegitimateInterests", vendorLegitimateInterests)
                    .apply();

            // IABTCF_PurposeConsents - purposeConsents.
            String purposeConsent = preferences.tcfv2InAppTCData.purposeConsents();
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putString("IABTCF_PurposeConsents", purposeConsent)
                    .apply();

            // IABTCF_PurposeLegitimateInterests - purposeLI.
            String purposeLegitimateInterests = preferences.tcfv2InAppTCData.purposeLegitimateInterests();
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putString("IABTCF_PurposeLegitimateInterests", purposeLegitimateInterests)
                    .apply();

            // IABTCF_SpecialFeaturesOptIns - opt-ins.
            String specialFeatureOptins = preferences.tcfv2InAppTCData.specialFeatureOptins;
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putString("IABTCF_SpecialFeaturesOptIns", specialFeatureOptins)
                    .apply();

            // IABTCF_PublisherConsent
            String pubConsent = preferences.tcfv2InAppTCData.publisherConsents();
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putString("IABTCF_PublisherConsent", pubConsent)
                    .apply();

            // IABTCF_PublisherLegitimateInterests
            String pubLegitimateInterests = preferences.tcfv2InAppTCData.publisherLegitimateInterests();
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putString("IABTCF_PublisherLegitimateInterests", pubLegitimateInterests)
                    .apply();

            // IABTCF_PublisherCustomPurposesConsents
            String presplit = preferences.tcfv2InAppTCData.publisherCustomPurposes();
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putString("IABTCF_PublisherCustomPurposesConsents", presplit)
                    .apply();

            // IABTCF_PublisherCustomPurposesLegitimateInterests
            String presplitli = preferences.tcfv2InAppTCData.publisherCustomPurposesLegitimateInterests();
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putString("IABTCF_PublisherCustomPurposesLegitimateInterests", presplitli)
                    .apply();

            // IABTCF_PublisherRestrictions - prep.
            Map<String, String> publisherRestrictions = preferences.tcfv2InAppTCData.publisherRestrictions();

            // Prepare also to remove stale ones.
            SharedPreferences.Editor editor = PreferenceManager
                    .getDefaultSharedPreferences(appContext)
                    .edit();
            // Every existing key with the restrictions prefix is queued for removal, so
            // restrictions that are missing from the new data do not linger.
            Map<String, ?> allEntries = PreferenceManager.getDefaultSharedPreferences(appContext).getAll();
            for (String key : allEntries.keySet()) {
                if (key.startsWith("IABTCF_PublisherRestrictions")) {
                    // The removals and the puts below share one editor, and
                    // SharedPreferences.Editor applies removals before puts, so a key removed here
                    // and rewritten below keeps its new value.
                    editor.remove(key);
                }
            }

            // Write.
            if (publisherRestrictions != null) {
                // Each map key is appended to the prefix; for example, key "1" is stored as
                // "IABTCF_PublisherRestrictions1". A null map only clears the old entries.
                for (String key : publisherRestrictions.keySet()) {
                    String pr = publisherRestrictions.get(key);
                    editor.putString("IABTCF_PublisherRestrictions" + key, pr);
                }
            }
            editor.apply();

            // Non-Iab defaults.
            // TCString
            String tcString = preferences.tcfv2InAppTCData.tcString;
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putString("IABTCF_TCString", tcString)
                    .apply();

            // gdprApplies
            Boolean gdprApplies = preferences.tcfv2InAppTCData.gdprApplies;
            // Three-way encoding: true gives 1, false gives 0, and a null gdprApplies gives -1.
            int applies = -1;
            if (gdprApplies != null) {
                applies = (gdprApplies.booleanValue()) ? 1 : 0;
            }
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putInt("IABTCF_gdprApplies", applies)
                    .apply();

            // Consent timestamp.
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putLong("IubendaCMP_Consent_Timestamp", syncTimestamp)
                    .apply();

            Log.d("IubendaIAB", "Consent saved with v2 string: " + preferences.tcfv2InAppTCData.tcString);
        } else {
            // No consent string: reset stored consent data.
            (new LegacyConsentReset(context)).reset();

            // The timestamp is written only after both resets have run, so it records this sync
            // even though no consent string was present.
            ConsentHelper consentHelper = new ConsentHelper(context);
            consentHelper.clear();

            // Save consent timestamp.
            PreferenceManager.getDefaultSharedPreferences(consentHelper.context)
                    .edit()
                    .putLong("IubendaCMP_Consent_Timestamp", syncTimestamp)
                    .apply();
        }

        // Json aka iubenda preferences.
        PreferenceManager.getDefaultSharedPreferences(cmpHost.context)
                .edit()
                .putString("IubendaCMP_Preferences", jsonPreferences)
                .apply();

        // "Pending Accept" Flag service global.
        PreferenceManager.getDefaultSharedPreferences(cmpHost.context)
                .edit()
                .putBoolean("IubendaCMP_PendingTask_ACCEPT", false)
                .apply();

        // Notify listeners.
        for (b_2 consentListener : listeners.keySet()) {
            // Listeners are the keys of a WeakHashMap, so any listener no longer strongly
            // referenced elsewhere may drop out. Each remaining listener is called once, after
            // every write above has been issued.
            consentListener.g();
        }
    }

}
