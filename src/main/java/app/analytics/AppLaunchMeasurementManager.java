/*
 * Keeps a rolling history of app launch pings in shared preferences and relays app lifecycle
 * events to every registered SDK session. createLaunchPing builds a JSON entry, prunes entries
 * older than ten days, then appends it through storePingDetails. readPingDetails turns the stored
 * array back into SessionDurationRecord objects, and sendAppLaunchMeasurement forwards such
 * records to the session whose appId matches the stored master id. The array is kept encoded under
 * one preference key, so every read or write goes through AppState.decodeParams and encodeParams.
 * The static context must be set before any preference method does work, and foreground timestamps
 * live in the separate LocalStore held in storage.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import app.rules.ErrorFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppLaunchMeasurementManager {
    // storage and sdk
    public static LocalStore storage = null;
    /**
     * Source of the shared preferences; while it is null every ping method returns without reading
     * or writing, and readPingDetails returns null.
     */
    public static Context context = null;
    private final static String SHARED_PREFERENCE_NAME = "AppLaunchParamsPrefs";
    /**
     * Single preference key holding the whole encoded JSON array of launch pings.
     */
    private final static String LAUNCH_PARAMS = "LaunchParams";
    public static int retainedPingCount = 5;
    /**
     * setLaunchPingLimit trims the stored array to this count. storePingDetails drops the oldest
     * entries when the stored length reaches or exceeds it.
     */
    public static int launchPingLimit = 200;
    public static int launchIndex = -1;
    public static boolean storageReady = false;
    public static int lastLaunchIndex = -1;
    /**
     * Re-fetched from context at the start of every preference method, so it only holds the result
     * of the last lookup.
     */
    public static SharedPreferences prefs = null;

    public static void initStorage(Context context) {
        storage = LocalStore.create(context);
    }

    /**
     * Removes the foreground start and end timestamps and the crash flag written by
     * storeForegroundState; does nothing before initStorage has run.
     */
    public static void clearForegroundState() {
        if (storage != null) {
            storage.removeKey("FgStartTime");
            storage.removeKey("FgEndTime");
            storage.removeKey("isCrashed");
        }
    }

    /**
     * Sends the launch records to the first session whose appId equals the stored
     * APP_LAUNCH_MASTER_ID, ignoring case. A matching instance without a session counts as found
     * but does not stop the search. Only one session receives the command, because the loop breaks
     * after the first send.
     */
    public static void sendAppLaunchMeasurement(ArrayList<SessionDurationRecord> sessionRecords) {
        HashMap<String, Logger2> appSDKMap = AppState.sessions;
        if (appSDKMap == null) {
            return;
        }
        boolean masterFound = false;

        for (Logger2 sdkInstance : appSDKMap.values()) {
            if (sdkInstance == null) {
                continue;
            }

            // skip unless an app launch master id is stored
            if (storage == null ? true : !storage.containsKey("APP_LAUNCH_MASTER_ID")) {
                continue;
            }

            boolean isStatic = false;
            if (storage != null) {
                String appLaunchMasterAppId = storage.getString("APP_LAUNCH_MASTER_ID", null);
                if (appLaunchMasterAppId != null) {
                    isStatic = appLaunchMasterAppId.equalsIgnoreCase(sdkInstance.appId);
                }
            }
            if (!isStatic) {
                continue;
            }

            AppSession appSession = sdkInstance.session;
            if (appSession == null) {
                masterFound = true;
                continue;
            }

            // A null list is sent as the literal text NULL; otherwise the list's toString form is
            // sent as command 6.
            String playhead = "NULL";

            if (sessionRecords != null) {
                playhead = sessionRecords.toString();
            }

            appSession.logger.log('I', "APP LAUNCH: %s", playhead);
            appSession.sendCommand(6, playhead);

            masterFound = true;
            break;
        }

        // just a warning log
        if (!masterFound && appSDKMap.size() > 0) {
            // Logged only when no instance matched and at least one instance exists; an empty map
            // produces no warning.
            Logger3.write('W', "DCR Static master appid is not resolved on app launch. DCR Static app launch  measurement may not occur, Ignore this for DCR/DTVR video measurement.");
        }
    }

    /**
     * Builds one ping with the duration, the crash flag as 1 or 0, and the current timestamp.
     * Pruning runs before the append, so the size check in storePingDetails counts only entries
     * that survived the ten-day cutoff. A JSONException while building skips both steps.
     */
    public static void createLaunchPing(long launchDuration, boolean crashFlag) {
        JSONObject launchPingDetails = new JSONObject();
        try {
            launchPingDetails.put("totalduration", launchDuration);
            launchPingDetails.put("crashflag", crashFlag ? 1 : 0);
            launchPingDetails.put("timestamp", AppState.currentTimestamp());
            deleteOldPingDetails();
            storePingDetails(launchPingDetails);
        } catch (JSONException e) {
            Logger3.write('E', "AppLaunchMeasurementManager :: createPing:: JSONException occured" + e.getMessage());
        }
    }

    //	Deleting ping details that are older than 10 days
    public static void deleteOldPingDetails() {
        if (context != null) {
            prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
            if (prefs == null) {
                Logger3.write('E', "AppLaunchMeasurementManager :: deleteOldPingDetails:: Error in deleting ping details as shared preferences does not exist.");
                return;
            }
            try {
                String launchParams = prefs.getString(LAUNCH_PARAMS, null);
                if (launchParams == null || launchParams.length() == 0) {
                    return;
                }
                // The stored value is encoded, so it is decoded before parsing and re-encoded
                // before being written back.
                launchParams = AppState.decodeParams(launchParams);

                // Convert string to json array
                JSONArray jsonArray = new JSONArray(launchParams);
                JSONArray jsonArrayNew = new JSONArray();
                // Timestamp of ten days ago, in seconds
                long currentTimestamp = -1;

                // iterate through all ping details and store only those that are not older than ten days
                for (int iter = 0; iter < jsonArray.length(); iter++) {
                    JSONObject obj = (JSONObject) jsonArray.get(iter);
                    long ts = obj.getLong("timestamp");


                    // check if ts falls within 10day older range from current time
                    try {
                        // The cutoff is recomputed for each entry as now minus ten days, converted
                        // from milliseconds to seconds, so stored timestamps are compared as
                        // seconds. For example, a cutoff of 1000000 keeps an entry with timestamp
                        // 1000000 and drops one with 999999.
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.DAY_OF_YEAR, -10);
                        currentTimestamp = cal.getTimeInMillis() / 1000;
                    } catch (Exception e) {
                        // If the calendar lookup fails the cutoff becomes 0, which keeps every
                        // entry with a non-negative timestamp.
                        currentTimestamp = 0;
                        Logger3.write('E', "Failed in getting ten days old timestamp in secs -" + e.getLocalizedMessage());
                    }

                    if (ts >= currentTimestamp) {
                        jsonArrayNew.put(obj);
                    }
                }

                // convert back to string and store in shared preferences
                String encodedStoreString = AppState.encodeParams(jsonArrayNew.toString());
                // Written even when every entry was dropped, which leaves an encoded empty array
                // instead of removing the key.
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putString(LAUNCH_PARAMS, encodedStoreString);
                    editor.apply();
                }
            } catch (Exception e) {
                Logger3.write('E', ErrorFormatter.format(e, new StringBuilder("AppLaunchMeasurementManager :: storePingDetails:: Exception occurred")));
            }
        }
    }

    /**
     * Replaces the stored history with an encoded empty array, but only when a non-empty value is
     * already stored; a missing or empty key is left untouched.
     */
    public static void clearLaunchPingsFromStorage() {
        if (context != null) {
            prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);

            if (prefs != null) {
                try {
                    String launchParams = prefs.getString(LAUNCH_PARAMS, null);
                    if (launchParams != null && launchParams.length() != 0) {
                        JSONArray jsonArray = new JSONArray();
                        String writeString = jsonArray.toString();
                        String encodedStoreString = AppState.encodeParams(writeString);

                        SharedPreferences.Editor editor = prefs.edit();
                        if (editor != null) {
                            editor.putString(LAUNCH_PARAMS, encodedStoreString);
                            editor.apply();
                        }
                    }
                } catch (Exception e) {
                    Logger3.write('E', ErrorFormatter.format(e, new StringBuilder("AppLaunchMeasurementManager :: clearLaunchPingsFromStorage:: Exception occurred")));
                }
            }
        }
    }

    /**
     * Stores the new limit first, so later appends use it even if trimming fails or context is
     * null. It then trims the stored array to the newest limit entries.
     */
    public static void setLaunchPingLimit(int limit) {
        // number of stored launches
        launchPingLimit = limit;
        if (context != null) {
            prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
            if (prefs == null) {
                Logger3.write('E', "AppLaunchMeasurementManager :: setLaunchPingLimit:: Error while setting launch pings storage limit. Unable to get shared preference object.");
                return;
            }
            try {
                String launchParams = prefs.getString(LAUNCH_PARAMS, null);
                if (launchParams == null || launchParams.length() == 0) {
                    return;
                }
                launchParams = AppState.decodeParams(launchParams);

                // Convert string to json array
                JSONArray jsonArray = new JSONArray(launchParams);
                int currentLaunchPingCount = jsonArray.length();
                // An array at or under the limit is left as is and nothing is written.
                if (currentLaunchPingCount > launchPingLimit) {
                    JSONArray jsonArrayNew = new JSONArray();
                    // Keep only specified number of crash logs/launches in the array which are stored lastly
                    for (int iter = currentLaunchPingCount - launchPingLimit; iter < currentLaunchPingCount; iter++) {
                        // Copies the tail of the array. With 250 stored and a limit of 200, the
                        // loop copies indices 50 through 249, which are the 200 newest entries.
                        jsonArrayNew.put(jsonArray.get(iter));
                    }
                    // convert back to string and store in shared preferences
                    String encodedStoreString = AppState.encodeParams(jsonArrayNew.toString());
                    SharedPreferences.Editor editor = prefs.edit();
                    if (editor != null) {
                        editor.putString(LAUNCH_PARAMS, encodedStoreString);
                        editor.apply();
                    }
                }
            } catch (Exception e) {
                Logger3.write('E', ErrorFormatter.format(e, new StringBuilder("AppLaunchMeasurementManager :: setLaunchPingLimit:: Exception occurred")));
            }
        }
    }

    // Store current foreground time stamp into local storage
    public static void storeForegroundState(long foregroundTimeStamp, boolean fg, boolean crashflag) {
        // fg picks the key: true records FgStartTime and false records FgEndTime. The crash flag
        // is rewritten on every call as the text true or false, under the storage object's
        // monitor.
        if (storage != null) {
            if (fg) {
                storage.putLong("FgStartTime", foregroundTimeStamp);
            } else {
                storage.putLong("FgEndTime", foregroundTimeStamp);
            }
            // update crash flag only after any of the timestamp update is invoked
            synchronized (storage) {
                storage.putString("isCrashed", String.valueOf(crashflag));
            }
        }
    }

    public static ArrayList<SessionDurationRecord> readPingDetails() {
        /*
         * Read all launch pings stored in shared preferences and return arraylist of SessionDuration objects
         */
        if (context != null) {
            prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);

            if (prefs == null) {
                Logger3.write('E', "AppLaunchMeasurementManager :: readPingDetails:: Error in reading ping details. Unable to get shared preference object.");
                return null;
            }
            // Stays null when nothing is stored, so callers get null rather than an empty list in
            // that case; an encoded empty array gives an empty list.
            ArrayList<SessionDurationRecord> pingDetailsArray = null;
            try {
                String launchParams = prefs.getString(LAUNCH_PARAMS, null);

                if (launchParams != null && launchParams.length() != 0) {
                    //Fetching all ping details from shared preferences
                    launchParams = AppState.decodeParams(launchParams);

                    // Convert string to json array
                    JSONArray jsonArray = new JSONArray(launchParams);

                    //creating arraylist of sessionduration object
                    pingDetailsArray = new ArrayList<>();
                    // iterate through json array to fetch corresponding ping items.
                    for (int iter = 0; iter < jsonArray.length(); iter++) {

                        // create sessionDuration object to store launch ping values
                        SessionDurationRecord durationObj = new SessionDurationRecord();

                        // getJSONObject and the typed getters throw on a missing or mistyped
                        // field. The catch then returns the records parsed so far, because the
                        // list was created before the loop.
                        JSONObject obj = jsonArray.getJSONObject(iter);
                        durationObj.totalDuration = obj.getLong("totalduration");
                        durationObj.crashed = obj.getInt("crashflag");
                        durationObj.timeStamp = obj.getLong("timestamp");

                        //adding sessionDurationObject to array
                        pingDetailsArray.add(durationObj);
                    }
                }

                Logger3.write('D', "Ping Details from Storage ----> " + pingDetailsArray);
                return pingDetailsArray;
            } catch (Exception e) {
                Logger3.write('E', ErrorFormatter.format(e, new StringBuilder("AppLaunchMeasurementManager :: readPingDetails:: Exception occured")));
                return pingDetailsArray;
            }
        }
        return null;
    }

    /**
     * Appends one ping and drops the oldest entries first, so after the write the stored length
     * stays within launchPingLimit. A null or empty stored value starts a fresh one-element array.
     */
    public static void storePingDetails(final JSONObject pingDetails) {
        if (context != null) {
            prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
            if (prefs == null) {
                Logger3.write('E', "AppLaunchMeasurementManager :: storePingDetails:: Error in storing ping details. Invalid json object / unable to get shared preference object.");
                return;
            }
            try {
                String launchParams = prefs.getString(LAUNCH_PARAMS, null);
                JSONArray jsonArray;
                String writeString, encodedStoreString;
                // decoding launchParams string
                if (launchParams != null && launchParams.length() != 0) {
                    launchParams = AppState.decodeParams(launchParams);

                    int jsonArrLen;
                    // Convert string to json array
                    jsonArray = new JSONArray(launchParams);
                    jsonArrLen = jsonArray.length();
                    // limit size of launch ping details written into shared preferences
                    if (jsonArrLen >= launchPingLimit) {
                        // discard the earliest launches in the array and store others
                        JSONArray jsonArrayNew = new JSONArray();
                        // Keeps the newest limit minus one entries to make room for the new ping.
                        // With 200 stored and a limit of 200, indices 1 through 199 are kept, and
                        // after the append the array holds 200 again.
                        for (int iter = jsonArrLen - launchPingLimit + 1; iter < jsonArrLen; ++iter) {
                            jsonArrayNew.put(jsonArray.get(iter));
                        }
                        jsonArray = jsonArrayNew;
                    }
                    jsonArray.put(pingDetails);
                    writeString = jsonArray.toString();
                    encodedStoreString = AppState.encodeParams(writeString);

                    SharedPreferences.Editor editor = prefs.edit();
                    if (editor != null) {
                        editor.putString(LAUNCH_PARAMS, encodedStoreString);
                        editor.apply();
                    }
                } else {

                    jsonArray = new JSONArray();
                    jsonArray.put(pingDetails);
                    writeString = jsonArray.toString();
                    encodedStoreString = AppState.encodeParams(writeString);

                    SharedPreferences.Editor editor = prefs.edit();
                    if (editor != null) {
                        editor.putString(LAUNCH_PARAMS, encodedStoreString);
                        editor.apply();
                    }
                }
            } catch (Exception e) {
                Logger3.write('E', ErrorFormatter.format(e, new StringBuilder("AppLaunchMeasurementManager :: storePingDetails:: Exception occurred")));
            }
        }
    }

    //Process cached meta data if application come back to foreground before 1s
    public static void processCachedMetadata() {
        // Each session with pending, non-empty metadata has its cached value sent as command 5
        // when it is at most 1000 ms old, measured as SystemClock.uptimeMillis minus cachedAt. For
        // example, metadata cached at 5000 and checked at 5800 is 800 ms old and is sent; checked
        // at 6200 it is 1200 ms old and is dropped.
        HashMap<String, Logger2> appSDKMap = AppState.sessions;
        if (appSDKMap == null) {
            return;
        }
        for (Logger2 sdkInstance : appSDKMap.values()) {
            if (sdkInstance == null) {
                continue;
            }
            AppSession appSession = sdkInstance.session;
            if (appSession == null) {
                continue;
            }
            if (appSession.metadataPending) {
                final String metadata = appSession.metadata;

                if (metadata != null && !metadata.isEmpty()) {
                    long time = SystemClock.uptimeMillis();
                    long elapsedTime = time - appSession.cachedAt;

                    Logger2 sessionLogger = appSession.logger;
                    sessionLogger.log('D', "Static metadata (%s) cached at %d milliseconds is %d milliseconds old when app came to foreground at %d milliseconds",
                            appSession.metadata, appSession.cachedAt, elapsedTime, time);

                    if (elapsedTime <= 1000) {
                        sessionLogger.log('D', "Processing cached static metadata as it is not older than %d milliseconds", 1000L);
                        appSession.sendCommand(5, appSession.metadata);
                    } else {
                        sessionLogger.log('D', "Unable to process cached static metadata as it is older than %d milliseconds", 1000L);
                    }

                    // Cleared whether the metadata was sent or dropped, so it is handled at most
                    // once; when metadata is null or empty the flag stays set.
                    appSession.metadataPending = false;
                }
            }
        }
    }

    /**
     * Marks every session as not in the foreground and sends each one the background command (2).
     * A true result from sendCommand is logged as SUCCEEDED and is the only case that clears
     * sessionActive, so a failed send leaves the session active.
     */
    public static void sendBackgroundEventToSDK() {
        HashMap<String, Logger2> appSDKMap = AppState.sessions;
        if (appSDKMap == null) {
            Logger3.write('W', "AppLaunchMeasurementManager :: sendBackgroundEventToSDK:: Please initialise nielsen sdk before calling appInbackground() / appinForeground()");
            return;
        }
        for (Logger2 sdkInstance : appSDKMap.values()) {
            if (sdkInstance == null) {
                continue;
            }
            AppSession appSession = sdkInstance.session;
            if (appSession == null) {
                continue;
            }
            // Set before sending, so the flag is false even when the command fails.
            appSession.foregroundFlag = false;

            final boolean err = appSession.sendCommand(2, "CMD_BACKGROUND");

            final String status = err ? "SUCCEEDED" : "FAILED";
            appSession.logger.log('I', "SESSION STOP ON BACKGROUND %s ", status);

            if (err) {
                appSession.sessionActive = false;
            }
        }
    }

}
