/*
 * Normalizes the init-params JSON for measurement and resolves the sfcode that data pings go to.
 * sanitizeInitParams drops blank client ids and forces a bad adModel to "0". fillMissingParams
 * walks the metadata keys and the required-key list, handing each match to resolveAndUpdateParam.
 * That method fills blanks from configured defaults, internal data or defaultValueFor, and routes
 * the linear ad-load flag to updateAdModel. These steps rely on the logger's paramMappings and on
 * the MeterClient taken from it at construction. resolveSfcode works separately on the app config,
 * picking an sfcode by build type and source precedence.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InitParamsResolver
{
  public final DebugLogger context;
  /**
   * Stays null when the constructor gets a null logger; sanitizeInitParams and
   * resolveAndUpdateParam then leave the metadata untouched.
   */
  public MeterClient paramAccessor = null;
  /**
   * Accepted linear ad-load flag values; updateAdModel checks the trimmed flag against them and
   * writes "0" for anything else.
   */
  public final String[] validAdModelValues = { "0", "1", "2" };
  /**
   * Internal names that fillMissingParams resolves even when the metadata lacks their mapped key,
   * so each can end with a default value.
   */
  public final ArrayList<String> requiredKeys;

  public InitParamsResolver(DebugLogger context)
  {
    this.requiredKeys = new ArrayList();
    this.context = context;
    if (context != null)
      this.paramAccessor = context.meterClient;
    this.requiredKeys.add("nol_clientid");
    this.requiredKeys.add("nol_vcid");
    this.requiredKeys.add("nol_segmentA");
    this.requiredKeys.add("nol_segmentB");
    this.requiredKeys.add("nol_segmentC");
    this.requiredKeys.add("nol_linearAdLoadFlag");
    this.requiredKeys.add("nol_adLoadType");
    this.requiredKeys.add("nol_assetName");
  }

  /**
   * Reverse lookup in a field-mapping table: returns the key whose value, once unwrapped, equals
   * the given metadata key ignoring case. Returns "" when nothing matches or the map is null or
   * empty. Unwrapping repeats while the value starts with "(" or "<" and ends with ")" or ">", so
   * "<(nol_x)>" compares as "nol_x". With several matches, HashMap iteration order decides which
   * key is returned.
   */
  public static String findKeyByValue(String value, HashMap fieldToJsonMappings)
  {
    if ((fieldToJsonMappings != null) && (fieldToJsonMappings.size() > 0))
    {
      Iterator localIterator = fieldToJsonMappings.entrySet().iterator();
      while (localIterator.hasNext())
      {
        Map.Entry localEntry = (Map.Entry)localIterator.next();
        String str;
        // strip enclosing "(...)" or "<...>" around the mapped name
        for (str = (String)localEntry.getValue(); ((str.startsWith("(")) || (str.startsWith("<"))) && ((str.endsWith(")")) || (str.endsWith(">"))); str = str.substring(1, -1 + str.length())) {}
        if (value.equalsIgnoreCase(str))
          return (String)localEntry.getKey();
      }
    }
    return "";
  }

  /**
   * Last-resort fallbacks, matched ignoring case: "NA" for the id, segment and subbrand keys,
   * "180" for nol_fpid, "300" for the offline ping limit, "0" and "2" for the two ad-load keys,
   * and "" for any other, null or empty key.
   */
  public static String defaultValueFor(String key)
  {
    if ((key != null) && (!key.isEmpty()))
    {
      if ((key.equalsIgnoreCase("nol_clientid")) || (key.equalsIgnoreCase("nol_vcid")) || (key.equalsIgnoreCase("nol_segmentA")) || (key.equalsIgnoreCase("nol_segmentB")) || (key.equalsIgnoreCase("nol_segmentC")) || (key.equalsIgnoreCase("subbrand")))
        return "NA";
      if (key.equalsIgnoreCase("nol_fpid"))
        return String.valueOf(180L);
      if (key.equalsIgnoreCase("nol_offlinePingsLimit"))
        return "300";
      if (key.equalsIgnoreCase("nol_linearAdLoadFlag"))
        return "0";
      if (key.equalsIgnoreCase("nol_adLoadType"))
        return "2";
    }
    return "";
  }

  /**
   * Cleans raw init params in place. A clientid, vcid or subbrand whose value is whitespace-only
   * is removed through the key iterator. An adModel that is missing or not "0", "1" or "2" is
   * overwritten with "0". A JSONException ends the loop and is logged with the key being
   * processed.
   */
  public final void sanitizeInitParams(JSONObject jsonMetadata)
  {
    String paramKey = "";
    if (this.paramAccessor != null)
    {
      try
      {
        Iterator<String> localIterator = jsonMetadata.keys();
        while (localIterator.hasNext())
        {
          paramKey = localIterator.next();
          String str1 = this.paramAccessor.readString(jsonMetadata, paramKey);
          if ((paramKey.equalsIgnoreCase("clientid")) || (paramKey.equalsIgnoreCase("vcid")) || (paramKey.equalsIgnoreCase("subbrand")))
          {
            if ((str1 != null) && (str1.trim().isEmpty()))
              localIterator.remove();
          }
          else if ((paramKey.equalsIgnoreCase("adModel")) && ((str1 == null) || ((!str1.equalsIgnoreCase("0")) && (!str1.equalsIgnoreCase("1")) && (!str1.equalsIgnoreCase("2")))))
          {
            jsonMetadata.put(paramKey, "0");
          }
        }
      }
      catch (JSONException localJSONException1)
      {
        this.context.logException(localJSONException1, 'E', "Failed to update the %s in the initParams", new Object[] { paramKey });
      }
    }
  }

  /**
   * Runs two passes. First, each metadata key that findKeyByValue maps back to an internal name is
   * resolved. Then each required key whose mapped query name is still absent is resolved, so it
   * receives a default. Without paramMappings or NSData nothing changes.
   */
  public final void fillMissingParams(JSONObject jsonMetadata, MeterConfig NSData, Map<String, String> internalData)
  {
    ParamMappings paramMappings = this.context.paramMappings;
    if ((paramMappings != null) && (NSData != null))
    {
      HashMap localHashMap = paramMappings.fieldMappings;
      Iterator<String> localIterator = jsonMetadata.keys();
      while (localIterator.hasNext())
      {
        String paramName = findKeyByValue(localIterator.next(), localHashMap);
        if (!paramName.isEmpty())
          resolveAndUpdateParam(jsonMetadata, paramName, NSData, internalData);
      }
      Iterator localIterator2 = this.requiredKeys.iterator();
      while (localIterator2.hasNext())
      {
        String initParamName = (String)localIterator2.next();
        if (!jsonMetadata.has(NSData.mapParamName(initParamName)))
          resolveAndUpdateParam(jsonMetadata, initParamName, NSData, internalData);
      }
    }
  }

  /**
   * Resolves one param under the query name from NSData.mapParamName. A blank value, except for
   * the linear ad-load flag, is replaced from defaultValues, then internalData, then
   * defaultValueFor, but only when defaultValues exists. Trimming touches only the local copy.
   */
  public final void resolveAndUpdateParam(JSONObject jsonMetadata, String paramName, MeterConfig NSData, Map<String, String> internalData)
  {
    DebugLogger localDebugLogger = this.context;
    String queryParamName = NSData.mapParamName(paramName);
    if ((!queryParamName.isEmpty()) && (this.paramAccessor != null))
      try
      {
        String tempValue = this.paramAccessor.readString(jsonMetadata, queryParamName);
        if (tempValue != null)
          tempValue = tempValue.trim();
        if (((tempValue == null) || (tempValue.isEmpty())) && (!paramName.equalsIgnoreCase("nol_linearAdLoadFlag")))
        {
          ParamMappings paramMappings = localDebugLogger.paramMappings;
          if (paramMappings != null)
          {
            HashMap defaultValues = paramMappings.defaultValues;
            if (defaultValues != null)
            {
              tempValue = (String)defaultValues.get(paramName);
              if ((tempValue == null) && (internalData != null))
              {
                tempValue = internalData.get(paramName);
                if (tempValue == null)
                  tempValue = defaultValueFor(paramName);
              }
              jsonMetadata.put(queryParamName, tempValue);
            }
          }
        }
        // Client id and vcid stop here; an empty result, for example when defaultValues is missing
        // or holds "", is stored as "NA".
        if ((paramName.equalsIgnoreCase("nol_clientid")) || (paramName.equalsIgnoreCase("nol_vcid")))
        {
          if ((tempValue != null) && (tempValue.isEmpty()))
          {
            jsonMetadata.put(queryParamName, defaultValueFor(paramName));
            return;
          }
          return;
        }
        if (paramName.equalsIgnoreCase("nol_linearAdLoadFlag"))
        {
          updateAdModel(jsonMetadata, NSData, internalData);
          return;
        }
        // Only a non-empty adLoadType other than "1" or "2" goes on. "linear" becomes "1";
        // "dynamic" or any other text becomes "2", so "Static" gives "2".
        if ((!paramName.equalsIgnoreCase("nol_adLoadType")) || (tempValue == null) || (tempValue.isEmpty()) || (tempValue.equalsIgnoreCase("1")) || (tempValue.equalsIgnoreCase("2")))
          return;
        if (tempValue.equalsIgnoreCase("linear"))
        {
          jsonMetadata.put(queryParamName, "1");
          return;
        }
        if (tempValue.equalsIgnoreCase("dynamic"))
        {
          jsonMetadata.put(queryParamName, "2");
          return;
        }
        jsonMetadata.put(queryParamName, "2");
      }
      catch (JSONException localJSONException)
      {
        Object[] arrayOfObject2 = new Object[1];
        arrayOfObject2[0] = paramName;
        localDebugLogger.logException(localJSONException, 'E', "Failed to resolve and update the %s in jsonMetadata", arrayOfObject2);
      }
  }

  /**
   * Checks or fills the linear ad-load flag under its mapped key. A non-blank value is kept if its
   * trimmed form is "0", "1" or "2", and replaced by "0" otherwise. An absent key stays absent
   * when NSData's LAST_API_CALL equals 1 (22 if unset) and NSData holds a nol_linearAdLoadFlag
   * value. Otherwise, if defaultValues exists, the flag comes from it, then from internalData,
   * then "0".
   */
  public final void updateAdModel(JSONObject jsonMetadata, MeterConfig NSData, Map<String, String> internalData)
  {
    DebugLogger localDebugLogger = this.context;
    ParamMappings paramMappings = localDebugLogger.paramMappings;
    if ((NSData == null) || (paramMappings == null))
      return;
    String key = NSData.mapParamName("nol_linearAdLoadFlag");
    if (key.isEmpty())
      return;
    try
    {
      String adLoadFlag = null;
      if (jsonMetadata.has(key))
        adLoadFlag = jsonMetadata.getString(key);
      if (adLoadFlag != null)
        adLoadFlag = adLoadFlag.trim();
      String resolvedFlag = "0";
      if ((adLoadFlag != null) && (!adLoadFlag.isEmpty()))
      {
        if (!Arrays.asList(this.validAdModelValues).contains(adLoadFlag))
          jsonMetadata.put(key, "0");
        return;
      }
      if (adLoadFlag == null)
      {
        if ((1L == NSData.getLong("LAST_API_CALL", 22L)) && (NSData.findValue("nol_linearAdLoadFlag") != null))
          return;
      }
      else if (Arrays.asList(this.validAdModelValues).contains(adLoadFlag))
      {
        return;
      }
      HashMap defaultValues = paramMappings.defaultValues;
      if (defaultValues != null)
      {
        String configuredFlag = (String)defaultValues.get("nol_linearAdLoadFlag");
        if ((configuredFlag != null) || (internalData == null) || ((configuredFlag = internalData.get("nol_linearAdLoadFlag")) != null))
          resolvedFlag = configuredFlag;
        jsonMetadata.put(key, resolvedFlag);
      }
    }
    catch (JSONException localJSONException)
    {
      localDebugLogger.logException(localJSONException, 'E', "Failed to update the adModel value in jsonMetadata", new Object[0]);
    }
  }

  /**
   * Stores the chosen sfcode in appConfig under nol_sfcode unless a subdomain is configured, in
   * which case appConfig is left as it is. Without a subdomain, a debuggable app with a non-empty
   * nol_debugSfcode uses that value. Otherwise the precedence is config nol_sfcode, then a
   * non-empty client sfcode, then internalData's default, then "". Example: a production build
   * with no config sfcode and client sfcode "abc" resolves to "abc".
   */
  public final void resolveSfcode(HashMap<String, String> appConfig, HashMap<String, String> internalData)
  {
    String dogSubdomain = ConfigDefaults.getValueIfPresent("subdomain", appConfig);
    String dogDebugSfcode = ConfigDefaults.getValueIfPresent("nol_debugSfcode", appConfig);
    String resolvedSfcode = ConfigDefaults.getValueIfPresent("nol_sfcode", appConfig);
    String dogDefaultSfcode = ConfigDefaults.getValueIfPresent("nol_defaultSfcode", internalData);
    String clientSuppliedSfcode = null;
    // debuggable flag of the host application
    boolean isDebugBuild = (this.paramAccessor != null) && (this.paramAccessor.appContext != null) && ((0x2 & this.paramAccessor.appContext.getApplicationInfo().flags) != 0);
    boolean isSubdomainPresent = dogSubdomain != null;
    try
    {
      // A parse failure of the initParams string only logs a warning and leaves the client sfcode
      // null.
      JSONObject initParams = new JSONObject(this.context.initParams);
      if ((this.paramAccessor != null) && (this.paramAccessor.hasKey(initParams, "sfcode")))
        clientSuppliedSfcode = this.paramAccessor.readString(initParams, "sfcode");
    }
    catch (JSONException localJSONException)
    {
      this.context.log('W', "JSONException occurred while parsing the init params Json to fetch the client provided sfcode. Exception - " + localJSONException.getMessage(), new Object[0]);
      clientSuppliedSfcode = null;
    }
    String dogSfcode = "";
    if (!isSubdomainPresent)
    {
      if ((isDebugBuild) && (dogDebugSfcode != null) && (!dogDebugSfcode.isEmpty()))
      {
        this.context.log('D', "Debug build detected. DOG provided debug sfcode: %s", new Object[] { dogDebugSfcode });
      }
      else
      {
        if (!isDebugBuild)
          this.context.log('D', "Production build detected", new Object[0]);
        else
          this.context.log('D', "Debug build detected. nol_debugSfcode not found. SDK will send data pings to production sfcode", new Object[0]);
        if (resolvedSfcode != null)
          dogDebugSfcode = resolvedSfcode;
        else if ((clientSuppliedSfcode != null) && (!clientSuppliedSfcode.isEmpty()))
          dogDebugSfcode = clientSuppliedSfcode;
        else if (dogDefaultSfcode != null)
          dogDebugSfcode = dogDefaultSfcode;
        else
          dogDebugSfcode = "";
      }
      appConfig.put("nol_sfcode", dogDebugSfcode);
      dogSfcode = dogDebugSfcode;
    }
    this.context.log('D', "Subdomain param from config: %s", new Object[] { dogSubdomain != null ? dogSubdomain : "NA" });
    this.context.log('D', "DOG provided sfcode in config: %s", new Object[] { resolvedSfcode == null ? "NA" : resolvedSfcode });
    this.context.log('D', "Client supplied sfcode in init: %s", new Object[] { clientSuppliedSfcode == null ? "NA" : clientSuppliedSfcode });
    this.context.log('D', "DOG provided default sfcode in config: %s", new Object[] { dogDefaultSfcode == null ? "NA" : dogDefaultSfcode });
    // An empty subdomain still counts as present, so no sfcode is resolved and the error branch
    // logs.
    if (((isSubdomainPresent) && (!dogSubdomain.isEmpty())) || (!dogSfcode.isEmpty()))
      this.context.log('D', "SDK will send data pings to resolved sfcode: %s", new Object[] { (dogSubdomain == null) || (dogSubdomain.isEmpty()) ? dogSfcode : dogSubdomain });
    else
      this.context.log('E', "Could not resolve the sfcode. SDK will not send measurement pings", new Object[0]);
    // In production builds only: if the resolved sfcode appears, ignoring case, in the JSON array
    // under nol_debugsfcodelist, a code-26 message is logged. A missing list or no match logs
    // nothing.
    if (!isDebugBuild)
    {
      try
      {
        JSONArray productionSfcodes = null;
        if (appConfig.containsKey("nol_debugsfcodelist"))
          productionSfcodes = new JSONArray(appConfig.get("nol_debugsfcodelist"));
        if (productionSfcodes != null)
        {
          for (int i = 0; i < productionSfcodes.length(); i++)
          {
            if (dogSfcode.equalsIgnoreCase(productionSfcodes.getString(i)))
            {
              this.context.logWithCode(26, 'I', "Error. SDK sending data pings with debug sfcode for production build:  %s", new Object[] { dogSfcode });
              return;
            }
          }
          return;
        }
      }
      catch (JSONException localJSONException)
      {
        this.context.log('W', "JSONException occurred while resolving the sfcode. Exception - " + localJSONException.getMessage(), new Object[0]);
      }
    }
  }
}
