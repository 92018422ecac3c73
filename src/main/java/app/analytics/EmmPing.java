/*
 * Decides whether to send an Emm ping and, if so, queues its URL in the event database.
 * sendEmmPing reaches its dependencies through logger and requires the dictionary's current sfcode
 * to appear in a JSON sfcode list. When an fpid-based ping applies, it also enforces a TTL
 * measured from lastPingTime. Callers set fpid and lastPingTime beforehand, and the method writes
 * pingTime and emmId once a URL is queued. Dictionary params are snapshotted before
 * AppState.prepare and passed back to restoreParams just before returning.
 */
package app.analytics;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public final class EmmPing {

    public Logger2 logger = null;
    public String fpid, pingTime, lastPingTime, emmId;

    /**
     * Sends Emm ping if required conditions satisfies
     */
    public final boolean sendEmmPing() {
        // Any missing dependency returns false before anything is logged, prepared or queued.
        if (logger == null) return false;

        AppConfig config = logger.appConfig;
        EventDatabase eventdb = logger.eventDb;
        AppState appState = logger.appState;
        if (config == null || eventdb == null || appState == null) return false;

        Dictionary dict = config.dictionary;
        if (dict == null) return false;

        String current_sfCode = dict.getValue("nol_sfcode"); // current sfcode
        String emmSFCodes = dict.getValue("nol_emmsfcodelist"); // emm sfcode list
        boolean sfCodePresent = false;

        // nol_emmsfcodelist must be JSON array text such as ["dcr"]; malformed text is logged and
        // treated as no match.
        if (emmSFCodes != null && !emmSFCodes.isEmpty()) {
            try {
                JSONArray j_sfCodes = new JSONArray(emmSFCodes);
                int codeCount = j_sfCodes.length();

                for (int i = 0; i < codeCount; i++) {
                    // check if current sfcode is present in emm sfcodelist
                    if (j_sfCodes.getString(i).equalsIgnoreCase(current_sfCode)) {
                        sfCodePresent = true;
                        break;
                    }
                }

            } catch (JSONException j_e) {
                Object[] arr = {j_e.getMessage()};
                logger.logException(j_e, 'E', "JSON Exception occurred while validating Emm sfcode list for Emm ping - (%s)", arr);
            }
        }

        if (!sfCodePresent) {
            Object[] arr = {current_sfCode, emmSFCodes};
            logger.log('D', "Unable to process Emm ping as current sfcode (%s) is not present in emm sfcode list (%s)", arr);
            return false;
        }

        boolean isFpid = false;

        boolean enableFpid = AppState.parseBool(dict.getValue("enableFpid"), false);
        String nol_fpidUrlApp = dict.getValue("nol_fpidURL_app");
        // Fpid mode needs all three conditions: enableFpid true, a non-empty nol_fpidURL_app and a
        // non-empty fpid; otherwise the emm URL is used and no TTL applies.
        if (enableFpid && nol_fpidUrlApp != null && !nol_fpidUrlApp.isEmpty() && fpid != null && !fpid.isEmpty()) {
            isFpid = true;
        }

        if (isFpid) {
            long ttl = dict.getLong("nol_emm_ttl", 0L);
            // A missing or empty lastPingTime counts as 0. Otherwise, with nol_emm_ttl of 60000
            // and a last ping 1000 ms ago, 1000 <= 60000 and the ping is refused.
            long lastPingTimeVal = (lastPingTime != null && !lastPingTime.isEmpty()) ? Long.parseLong(lastPingTime) : 0;
            long timeElapsed = AppState.nowMillis() - lastPingTimeVal;

            // unable to process Emm ping due to TTL not expired
            if (timeElapsed <= ttl) {
                logger.log('D', "Unable to process Emm ping as it's TTL is not expired ! ");
                return false;
            }
        }

        boolean emmPingGenerated = false;

        // Keep a copy of the current params so they can be restored afterwards
        HashMap<String, String> currentData = AppState.snapshotParams(dict);

        AppState.prepare(logger, dict);

        String url = dict.getValue(isFpid ? "nol_fpidURL_app" : "nol_emmURL_app");
        if (url != null && !url.isEmpty()) {

            // nol_fpid exists in the dictionary only while the URL is resolved and queued, and is
            // removed again under the dictionary lock.
            dict.put("nol_fpid", fpid);
            url = dict.resolveUrl(url);

            // An empty resolved URL queues nothing, so the method returns false without logging.
            if (!url.isEmpty()) {
                long timeNow = AppState.nowMillis();
                eventdb.enqueue(1, -1, 15, timeNow, url, "GET", appState.userAgent());
                logger.log('D', "Emm ping generated");
                emmPingGenerated = true;
                pingTime = String.valueOf(AppState.nowMillis());

                // With no fpid, emmId takes fpid's null or empty value. Otherwise it takes
                // lastPingTime whenever that is non-null, even if empty, and falls back to the new
                // pingTime only when lastPingTime is null.
                emmId = (fpid == null || fpid.isEmpty()) ? fpid : (lastPingTime != null) ? lastPingTime : pingTime;
                synchronized (dict) {
                    try {
                        dict.entries.remove("nol_fpid");
                    } catch (Exception ex) {
                        dict.logger.logException(ex, 'E', "Cound not remove key(%s) from dictionary", "nol_fpid");
                    }
                }
            }
        } else logger.log('D', "Emm ping is disabled");

        // Restore the data
        AppState.restoreParams(dict, currentData);
        // True only when a URL was queued; lastPingTime is not changed here, and the new send time
        // is available only in pingTime.
        return emmPingGenerated;
    }
}
