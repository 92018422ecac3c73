/*
 * Fills gaps in string-keyed configuration maps and builds the dictionary's list of data
 * processors. Each merge method looks at one or more keys in the target map. Only when a key is
 * missing or empty does it copy the value from a second map, or, for most keys, fall back to a
 * fixed default, so a non-empty value already present is never overwritten. loadProcessors walks a
 * JSON array of tag objects and layers the base params, nol_defaults entries and per-tag keys into
 * one map per tag. It then overrides keys found in globalParams and stores the map in the
 * dictionary's processor list at the tag's index. getIntegrationType and isIdentityType only check
 * a single string against a fixed set.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigDefaults {

    // Returns the value stored for the key, or null if the key is not present
    public static String getValueIfPresent(String key, HashMap<String, String> configData) {
        // A key that is present but mapped to null also returns null, so a caller cannot tell it
        // from an absent key.
        if (configData.containsKey(key)) {
            return configData.get(key);
        }
        return null;
    }
    
    /**
     * Returns the lowercased value only when it is one of h, w, r or n, ignoring case; a missing
     * key, any other value or an exception leaves the default "n". For example "W" gives "w",
     * while "x" logs a warning and gives "n".
     */
    public static String getIntegrationType(HashMap<String, String> configParams, Logger2 logger) {
        String result = "n";
        try {
            String intTypeStr = "intType";
            // The lookup key is lowercased to "inttype", so an entry stored under the mixed-case
            // "intType" is not found and the default is returned.
            String intTypeStr_lower = intTypeStr.toLowerCase(Locale.ENGLISH);
            
            if (configParams.containsKey(intTypeStr_lower)) {
                String intType = configParams.get(intTypeStr_lower);
                
                if(intType != null && (intType.equalsIgnoreCase("h") || intType.equalsIgnoreCase("w") || intType.equalsIgnoreCase("r") || intType.equalsIgnoreCase("n"))) {
                    result = intType.toLowerCase(Locale.ENGLISH);
                }else {
                    // The logger may be null, in which case the warning is dropped and only the
                    // return value signals the bad input.
                    if (logger != null) logger.log('W', "Incorrect integration type passed " + intType);
                }
            }
            
        } catch(Exception e) {
            if (logger != null) logger.log('W', "Exception in AppConfig::getIntegrationType() ", e.getLocalizedMessage());
        }
        
        return result;
    }
    
    /**
     * Unlike Map.putIfAbsent, this also replaces an existing empty string: {"a": ""} becomes {"a":
     * "1"} after putIfAbsent("a", "1", map), while {"a": "0"} stays unchanged.
     */
    public static void putIfAbsent(String key, String val, HashMap<String, String> nolData) {
        String existingVal = nolData.get(key);
        if (existingVal == null || existingVal.isEmpty()) {
            nolData.put(key, val);
        }
    }
    
    /**
     * After this call all three domain keys are present in configData: each keeps its own
     * non-empty value, else takes nolData's non-empty value, else gets an empty string. Values in
     * both maps are cast to String, so they must be strings.
     */
    public static void mergeNonTrackingDomains(HashMap configData, HashMap nolData) {
        Object value = null, temp = null;
        
        temp = configData.get("nol_nonTrackingDomain");
        if (temp == null || ((String)temp).isEmpty()) {
            value = nolData.get("nol_nonTrackingDomain");
            value = (value != null && !((String)value).isEmpty()) ? value : "";
            configData.put("nol_nonTrackingDomain", value);
        }

        temp = configData.get("nol_TrackingDomain");
        if (temp == null || ((String)temp).isEmpty()) {
            value = nolData.get("nol_TrackingDomain");
            value = (value != null && !((String)value).isEmpty()) ? value : "";
            configData.put("nol_TrackingDomain", value);
        }

        temp = configData.get("nol_legacyDomain");
        if (temp == null || ((String)temp).isEmpty()) {
            value = nolData.get("nol_legacyDomain");
            value = (value != null && !((String)value).isEmpty()) ? value : "";
            configData.put("nol_legacyDomain", value);
        }
    }

    /**
     * Builds one processor map per element of tags, in array order; logger must be non-null
     * because it is used without a check, and a non-object array element makes getJSONObject throw
     * a JSONException out of this method.
     */
    public static void loadProcessors(
            JSONArray tags, HashMap params, ArrayList products, ArrayList uniqueProducts, ArrayList cadences,
            ArrayList urls, ArrayList paramsToUpdate, HashMap globalParams, HashMap parameterPrecedence,
            Logger2 logger, Dictionary dictionary
    ) throws JSONException {
        Object value = null;
        // These four values are declared outside the tag loop and are not reset, so a tag without,
        // say, nol_url carries the previous tag's url into its processor.
        String comment = "", product = "", cadence = "", url = "";

        int tagSize = tags.length();
        for (int i = 0; i < tagSize; i++) {
            JSONObject jList = tags.getJSONObject(i);
            Iterator<String> iter = jList.keys();

            // Each tag starts from a fresh copy of params, so per-tag keys never leak into params
            // or into the next tag's map.
            HashMap<String, String> map = new HashMap(params);

            while (iter.hasNext()) {
                String key = iter.next();
                value = jList.get(key);
                if (value instanceof JSONObject) {
                    // Only a nested object named nol_defaults is unpacked, its entries copied into
                    // the tag map; any other nested object or array is logged and skipped.
                    if (key.equalsIgnoreCase("nol_defaults")) {
                        JSONObject jMap = (JSONObject) value;

                        Iterator<String> iter2 = jMap.keys();
                        while (iter2.hasNext()) {
                            String key2 = iter2.next();
                            value = jMap.getString(key2);
                            map.put(key2, (String) value);
                        }
                    } else {
                        logger.log('D', "Ignoring JSON object(%s) under array %s", key, "nol_TAGS");
                    }
                    continue;
                }
                if (value instanceof JSONArray) {
                    logger.log('D', "Ignoring JSON array(%s) under array %s", key, "nol_TAGS");
                    continue;
                }

                if (key.equalsIgnoreCase("nol_comment")) {
                    comment = (String) value;
                    logger.log('D', "Loading processor(%s)", comment);
                    continue;
                }
                if (key.equalsIgnoreCase("nol_product")) {
                    try {
                        // A numeric string is an index into products, and anything else is used as
                        // the product itself, with a bad index caught the same way. With products
                        // ["a", "b"], "1" gives "b", while "7" and "tv" are kept as "7" and "tv".
                        int index = Integer.parseInt((String) value);
                        product = (String) products.get(index);
                    } catch (Exception e) {
                        product = (String) value;
                    }

                    // Adding unique product into the product list
                    if (!uniqueProducts.contains(product)) {
                        uniqueProducts.add(product);
                    }
                    continue;
                }
                if (key.equalsIgnoreCase("nol_cadence")) {
                    try {
                        int index = Integer.parseInt((String) value);
                        cadence = (String) cadences.get(index);
                    } catch (Exception e) {
                        cadence = (String) value;
                    }
                    continue;
                }
                if (key.equalsIgnoreCase("nol_url")) {
                    try {
                        int index = Integer.parseInt((String) value);
                        url = (String) urls.get(index);
                    } catch (Exception e) {
                        url = (String) value;
                    }
                    // Populate url with its parameters replaced with values from global map
                    if (!paramsToUpdate.isEmpty()) {
                        int paramSize = paramsToUpdate.size();

                        for (int ixStart = 0; ixStart < paramSize; ixStart++) {
                            String param = (String) paramsToUpdate.get(ixStart);
                            if (param != null && !param.isEmpty()) {
                                value = globalParams.get(param);
                                if (value == null || ((String) value).isEmpty()) {
                                    value = "";
                                }

                                url = url.replace("|![" + param + "]!|", (String) value);
                            }
                        }
                    }
                    continue;
                }

                // Overrides existing key-value pair as we go in the order of
                // 1. Default parameters
                // 2. Parameters provided under nol_defaults
                // 3. Parameters within nol_TAG block except nol_product, nol_cadence, nol_url and nol_comment
                map.put(key, (String) value);
            }

            // Apply the init parameter precedence to the global params
            InitParamsResolver initParams = logger.initParams;
            // This step runs once per tag and after this tag's URL placeholders were already
            // filled, so those placeholders see globalParams as updated by earlier tags' passes.
            // Each key in the resolver logger's paramsJson that findKeyByValue maps to a non-empty
            // name writes appState.readParam's value into globalParams.
            if (initParams != null) {
                Logger2 resolverLogger = initParams.logger;
                try {
                    AppConfig appConfig = resolverLogger.appConfig;
                    AppState appState = initParams.appState;

                    if (appState != null && appConfig != null) {
                        // Malformed paramsJson text throws a JSONException, which is caught below
                        // and logged, and the tag is still stored.
                        JSONObject paramsJson = new JSONObject(resolverLogger.paramsJson);

                        int initParamCount = parameterPrecedence.size();
                        if (initParamCount > 0) {
                            Iterator<String> currentGlobalParamsIter = paramsJson.keys();

                            while (currentGlobalParamsIter.hasNext()) {
                                String key = currentGlobalParamsIter.next();
                                String keyName = InitParamsResolver.findKeyByValue(key, parameterPrecedence);

                                if (!keyName.isEmpty()) {
                                    String keyFromGlobal = appState.readParam(paramsJson, key);
                                    globalParams.put(keyName, keyFromGlobal);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    resolverLogger.log('W', "JSONException occurred while applying the init precedence in the Globals params. Exception - " + e.getMessage());
                }
            }

            // Replace parameters with values from global map, if exists
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                if (key != null && globalParams.containsKey(key)) {
                    value = globalParams.get(key);
                    map.put(key, (String) value);
                }
            }

            // Holding the dictionary's lock keeps the remove-and-insert on processors atomic for
            // other code that also synchronizes on the dictionary.
            synchronized (dictionary) {
                try {
                    boolean found = false;

                    HashMap<String, String> tagMap = new HashMap();
                    // The four tag fields go in first and the map entries are copied after them,
                    // so a key of the same name arriving through params or nol_defaults replaces
                    // them.
                    tagMap.put("nol_comment", comment);
                    tagMap.put("nol_product", product);
                    tagMap.put("nol_cadence", cadence);
                    tagMap.put("nol_url", url);

                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        tagMap.put(entry.getKey(), entry.getValue());
                    }

                    // Update existing processor with same index
                    if (i < dictionary.processors.size()) {
                        found = true;
                        dictionary.processors.remove(i);
                    }

                    if (found) {
                        dictionary.processors.add(i, tagMap);
                    } else {
                        dictionary.processors.add(tagMap);
                    }

                } catch (Exception e) {
                    dictionary.logger.logException(e, 'E', "Failed adding or updating data processors(%s)", comment);
                }
            }

            // Clear the map for next processor
            map.clear();
        }
    }

    /**
     * enableUid2 and enableHem fall back to "false", but nol_hemUidCharLimit has no default and
     * stays absent when neither map has a non-empty value.
     */
    public static void mergeUidSettings(HashMap configParams, HashMap nolData) {
        Object value = null, temp = null;

        temp = configParams.get("enableUid2");
        if (temp == null || ((String) temp).isEmpty()) {
            value = nolData.get("enableUid2");
            value = (value != null && !((String) value).isEmpty()) ? value : "false";
            configParams.put("enableUid2", value);
        }

        temp = configParams.get("enableHem");
        if (temp == null || ((String) temp).isEmpty()) {
            value = nolData.get("enableHem");
            value = (value != null && !((String) value).isEmpty()) ? value : "false";
            configParams.put("enableHem", value);
        }

        temp = configParams.get("nol_hemUidCharLimit");
        if (temp == null || ((String) temp).isEmpty()) {
            value = nolData.get("nol_hemUidCharLimit");
            if (value != null && !((String) value).isEmpty()) {
                configParams.put("nol_hemUidCharLimit", value);
            }
        }
    }
    
    /**
     * The match is exact and case-sensitive against twelve names, covering both plain and
     * nol_-prefixed forms, so "UID2" and a null type both return false.
     */
    public static boolean isIdentityType(String type) {
        boolean isUidType = false;

        if (type != null) {
            switch (type) {
                case "uid2":
                case "nol_uid2":
                case "uid2_token":
                case "nol_uid2Token":
                case "hem_md5":
                case "nol_hemMd5":
                case "hem_sha1":
                case "nol_hemSha1":
                case "nol_hemUnknown":
                case "hem_sha256":
                case "nol_hemSha256":
                case "hem_unknown":
                    isUidType = true;
                    break;
                default:
                    break;
            }
        }

        return isUidType;
    }
    
    /**
     * A missing or empty nol_maxPingRetry is taken from paramsStore, else set to "5", so the key
     * is always present afterwards.
     */
    public static void mergeMaxPingRetry(HashMap configParams, HashMap paramsStore) {
        String maxPingRetryStr = "nol_maxPingRetry";
        String val = (String) configParams.get(maxPingRetryStr);
        if (val == null || val.isEmpty()) {
            val = (String) paramsStore.get(maxPingRetryStr);
            if (val == null || val.isEmpty()) {
                val = "5";
            }
            configParams.put(maxPingRetryStr, val);
        }
    }
    
    /**
     * Each of the six keys follows the same fallback chain (configParams, then paramsStore, then a
     * fixed string default), so every key is present after the call. The defaults are 5, 1, empty,
     * 15, -1 and 1, in code order.
     */
    public static void mergeViewabilityDefaults(HashMap configParams, HashMap paramsStore) {
        String val = (String) configParams.get("nol_vwThreshold");
        if (val == null || val.isEmpty()) {
            val = (String) paramsStore.get("nol_vwThreshold");
            if (val == null || val.isEmpty()) {
                val = "5";
            }
            configParams.put("nol_vwThreshold", val);
        }

        val = (String) configParams.get("nol_auThreshold");
        if (val == null || val.isEmpty()) {
            val = (String) paramsStore.get("nol_auThreshold");
            if (val == null || val.isEmpty()) {
                val = "1";
            }
            configParams.put("nol_auThreshold", val);
        }

        val = (String) configParams.get("nol_vbFlushDelimiter");
        if (val == null || val.isEmpty()) {
            val = (String) paramsStore.get("nol_vbFlushDelimiter");
            if (val == null || val.isEmpty()) {
                // The fallback is an empty string, so nol_vbFlushDelimiter still ends up present
                // as a key even when neither map supplies a value.
                val = "";
            }
            configParams.put("nol_vbFlushDelimiter", val);
        }

        val = (String) configParams.get("nol_vwTimeout");
        if (val == null || val.isEmpty()) {
            val = (String) paramsStore.get("nol_vwTimeout");
            if (val == null || val.isEmpty()) {
                val = "15";
            }
            configParams.put("nol_vwTimeout", val);
        }

        val = (String) configParams.get("nol_viewContainerNA");
        if (val == null || val.isEmpty()) {
            val = (String) paramsStore.get("nol_viewContainerNA");
            if (val == null || val.isEmpty()) {
                val = "-1";
            }
            configParams.put("nol_viewContainerNA", val);
        }

        val = (String) configParams.get("viewabilityTrackingTimer");
        if (val == null || val.isEmpty()) {
            val = (String) paramsStore.get("viewabilityTrackingTimer");
            val = (val != null && !val.isEmpty()) ? val : "1";
            configParams.put("viewabilityTrackingTimer", val);
        }
    }
}
