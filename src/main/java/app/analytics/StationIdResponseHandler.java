/*
 * Copies the key-value pairs of a station-ID data response into each registered Dictionary and
 * stamps each one with the asset id and the current station id. The constructor registers at most
 * one dictionary under its asset id, and onDataReceived walks the map and calls pushToDictionary
 * for each entry.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class StationIdResponseHandler implements DataRequestManager.DataRequestHandler {
    public String requestTag = "";
    public String stationId = "";
    public String assetId = "";
    public final Logger2 logger;
    public HashMap dictionaries = null;

    public StationIdResponseHandler(Dictionary dictionary, String assetId, String requestTag, String stationId, Logger2 logger) {
        this.logger = logger;
        // A null or empty station id is stored as an empty string, so the value written later is
        // never null unless the response supplies one.
        this.stationId = stationId == null || stationId.isEmpty() ? "" : stationId;
        this.dictionaries = new HashMap();
        // With a null dictionary the map stays empty, onDataReceived pushes nowhere, and
        // requestTag and assetId keep their empty defaults.
        if (dictionary != null) {
            this.dictionaries.put(assetId, dictionary);
            this.requestTag = requestTag;
            this.assetId = assetId;
        }
    }

    @Override
    public final void onDataReceived(Map<String, String> data) {
        try {
            for (Map.Entry entry : (Set<Map.Entry>) this.dictionaries.entrySet()) {
                this.pushToDictionary((Dictionary) entry.getValue(), data);
            }
        } catch (Exception e) {
            // Catches failures in the map walk itself, while a failure inside one dictionary is
            // caught and logged by pushToDictionary.
            this.logger.logException(e, 12, "(%s) Failed pushing station ID request response into all dictionaries", this.requestTag);
        }

    }

    public final void pushToDictionary(Dictionary dictionary, Map<String, String> data) {
        String tag = this.requestTag;

        try {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                dictionary.putValue(entry.getKey(), entry.getValue());
            }

            if (data.containsKey("nol_stationId")) {
                // The field is updated in place, so a station id from the response also applies to
                // any dictionary handled after this one.
                this.stationId = data.get("nol_stationId");
            }

            // Written after the copy loop, so these two keys override any values of the same name
            // that came in the response.
            dictionary.putValue("nol_assetid", this.assetId);
            dictionary.putValue("nol_stationId", this.stationId);
            this.logger.log('I', "(%s) Received StationId value (%s) for stationId(%s)", tag, "nol_stationId", this.stationId);
        } catch (Exception e) {
            this.logger.logException(e, 12, "(%s) Failed pushing station ID request response into a dictionary", tag);
        }

    }
}
