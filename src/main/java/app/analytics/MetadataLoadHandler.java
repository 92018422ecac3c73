/*
 * Handles a load-metadata event for a session. It parses the event's JSON, merges it into the
 * session dictionary and runs the dictionary's configured actions. When an OCR tag is present, it
 * also builds one ping, stores it in the event database and triggers the scheduled task. onFlush
 * only triggers that task, and every other lifecycle callback does nothing. The dictionary,
 * logger, app state, database and task are SessionBase fields, which must be set before events
 * arrive.
 */
package app.analytics;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import app.util.StringUtil;
import org.json.JSONObject;

public final class MetadataLoadHandler extends SessionBase
{
    @Override
    public final void onClose()
    {
    }

    @Override
    public final void onStart(final EventDatabase.PendingPing ping)
    {
    }

    @Override
    public final void onEnd(final EventDatabase.PendingPing ping)
    {
    }

    @Override
    public final void onLoadMetadata(final EventDatabase.PendingPing ping)
    {
        // Integer division truncates, so a timestamp of 5999 gives 5; this one value serves as
        // both the ping start time and its create time.
        final long epoch = ping.timestamp / 1000L;
        final String data = ping.data;
        if (data != null && !data.isEmpty()) {
            final Dictionary dic = this.dictionary;
            // A missing dictionary or unparseable JSON ends processing after an error log, before
            // anything is stored.
            if (dic == null) {
                this.logger.log('E', StringUtil.concat("Failed to process metadata (", data, "). Missing data dictionary object"));
                return;
            }
            final JSONObject processedJson = this.parseJson(data);
            if (processedJson == null) {
                this.logger.log('E', "Received invalid metadata (%s) ", data);
                return;
            }
            this.storeMetadata(processedJson);
            // The video type is read under the dictionary's mapped key, not a fixed JSON key; only
            // a code of 6 adds that mapped key to the list passed to processEvent.
            final String vidType = dic.getMappedKey("nol_vidtype");
            final AppState appData = this.appState;
            final int vidTypeCode = getVideoType(appData.getJsonValue(processedJson, vidType));
            final List<String> list = new ArrayList<String>();
            if (vidTypeCode == 6) {
                list.add(dic.getMappedKey("nol_vidtype"));
            }
            this.processEvent(ping, list);
            final InitParamsResolver loggerObj = this.logger.initParamsResolver;
            if (loggerObj != null) {
                loggerObj.resolve(processedJson, dic, this.initParams);
            }
            // The code is read again after the init-params resolver has run, and only a code of 6
            // merges the whole metadata object into the dictionary.
            if (getVideoType(appData.getJsonValue(processedJson, dic.getMappedKey("nol_vidtype"))) == 6) {
                dic.mergeMetadata(processedJson);
            }
            dic.put("nol_pingStartTimeUTC", String.valueOf(epoch));
            // onCmsDetected actions take priority, and onLoadMetadata actions are used only when
            // no onCmsDetected list exists. nol_disabled is checked after the actions run, so an
            // action can switch the product off for this event.
            List<DictionaryAction> actions = dic.getActions("onCmsDetected");
            if (actions == null) {
                actions = dic.getActions("onLoadMetadata");
            }
            final String product = this.productName;
            if (actions != null) {
                dic.runActions(actions, null);
                if (dic.getBoolean("nol_disabled")) {
                    this.logger.log('I', "(%s) product is disabled on metadata processing", product);
                    return;
                }
            }
            String ocrTag = dic.getValue("nol_ocrtag");
            // Without an OCR tag the method ends here, with no ping built and nothing logged.
            if (ocrTag != null && !ocrTag.isEmpty()) {
                final Logger2 appLogger = appData.logger;
                // The OCR tag has to be a valid URI
                boolean validUri = true;
                // This first parse only validates the tag; an invalid tag is reported with code 5
                // and no ping is made.
                try {
                    new URI(ocrTag);
                }
                catch (URISyntaxException ex) {
                    appLogger.logException(ex, 'W', "URISyntaxException occured while validating a given url");
                    validUri = false;
                }
                catch (Exception ex) {
                    appLogger.logException(ex, 'W', "Exception occured while validating a given url");
                    validUri = false;
                }
                if (!validUri) {
                    this.logger.logWithCode(5, 'E', "Incorrect ocrTag provided");
                    return;
                }
                try {
                    final URI uri = new URI(ocrTag);
                    final String scheme = uri.getScheme();
                    final String host = uri.getRawAuthority();
                    final String path = uri.getPath();
                    final String rawQuery = uri.getRawQuery();
                    // Rebuild the OCR tag without its uoo= parameters
                    if (rawQuery != null && rawQuery.contains("uoo=")) {
                        final String[] split = rawQuery.split("&");
                        final StringBuilder sb = new StringBuilder();
                        for (int length = split.length, i = 0; i < length; ++i) {
                            final String param = split[i];
                            if (!param.contains("uoo=")) {
                                if (sb.toString().isEmpty()) {
                                    sb.append(scheme + "://" + host + path + "?" + param);
                                }
                                else {
                                    sb.append("&");
                                    sb.append(param);
                                }
                            }
                        }
                        if (sb.length() > 0 && uri.getRawFragment() != null) {
                            sb.append("#").append(uri.getRawFragment());
                        }
                        final String rebuilt = sb.toString();
                        if (!rebuilt.isEmpty()) {
                            ocrTag = rebuilt;
                        }
                    }
                }
                catch (URISyntaxException ex) {
                    // If rebuilding fails, the tag is used exactly as given.
                    this.logger.logException(ex, 'W', "Failed to update the OCR tag string. URISyntaxException occurred while updating the OCR tag string.");
                }
                catch (Exception ex) {
                    this.logger.logException(ex, 'W', "Failed to update the OCR tag string. Exception occurred while updating the OCR tag string.");
                }
                dic.put("nol_ocrtag", ocrTag);
                dic.put("nol_createTime", Long.toString(epoch));
                dic.putFlag(appData.getLimitAd(), "nol_limitad");
                final String deviceId = appData.getDeviceId();
                dic.put("nol_nuid", deviceId);
                dic.put("nol_deviceId", deviceId);
                dic.put("nol_bldv", appData.getBuildVersion());
                dic.put("nol_veid", appData.getVeid());
                final ProgressTracker tracker = this.progressTracker;
                if (tracker != null) {
                    dic.put("nol_userSessionId", tracker.sessionId);
                }
                // Opted-out users get the string true; everyone else gets an empty value.
                dic.put("nol_useroptout", this.logger.isOptedOut() ? "true" : "");
                final boolean uploadDisabled = this.isUploadDisabled();
                String pingUrl = "";
                // Upload is skipped when the session reports uploads disabled or the dictionary
                // sets nol_appdisable; the dictionary fields above are written either way.
                boolean skipUpload = uploadDisabled;
                if (dic.getBoolean("nol_appdisable")) {
                    this.logger.log('W', "(%s) Upload ping disabled by App SDK disabled", product);
                    skipUpload = true;
                }
                if (!skipUpload) {
                    AppState.prepareDictionary(this.logger, dic);
                    final String generated = dic.buildPing(this.pingUrl);
                    // An empty generated ping leaves pingUrl empty, so nothing is stored and the
                    // task is not triggered.
                    if (!generated.isEmpty()) {
                        this.logger.log('I', "(%s) PING generated", product);
                        if (tracker != null) {
                            tracker.onPingGenerated();
                        }
                        pingUrl = generated;
                    }
                }
                if (!pingUrl.isEmpty()) {
                    final String uploadKey = SessionBase.buildUploadKey(dic, this.uploadType);
                    final int instance = this.instanceId;
                    // The ping is stored under this session's instance id with the truncated
                    // timestamp and the key from buildUploadKey. Both OCR tag keys are then
                    // blanked so the dictionary no longer holds this tag, and the scheduled task
                    // is triggered.
                    this.database.insertPing(1, instance, 5, -1L, epoch, pingUrl, uploadKey, null, true);
                    dic.put("nol_ocrtag", "");
                    dic.put("ocrtag", "");
                    final BaseTask.ScheduledTask task = this.scheduledTask;
                    if (task != null) {
                        task.trigger();
                    }
                }
            }
            return;
        }
        this.logger.log('E', "Received empty data on load metadata");
    }

    @Override
    public final void onFlush(final EventDatabase.PendingPing ping)
    {
        // Flush only triggers the scheduled task and does not touch the dictionary; with no task
        // set, it does nothing.
        final BaseTask.ScheduledTask task = this.scheduledTask;
        if (task != null) {
            task.trigger();
        }
    }

    @Override
    public final void onResume(final EventDatabase.PendingPing ping)
    {
    }

    @Override
    public final void onPlayhead(final EventDatabase.PendingPing ping)
    {
    }

    @Override
    public final void onStop(final EventDatabase.PendingPing ping)
    {
    }

    @Override
    public final void onUpdate(final EventDatabase.PendingPing ping)
    {
    }

    @Override
    public final void onIdle(final EventDatabase.PendingPing ping)
    {
    }

    @Override
    public final void onPlay(final EventDatabase.PendingPing ping)
    {
    }

    @Override
    public final void onPause(final EventDatabase.PendingPing ping)
    {
    }

    public MetadataLoadHandler(final int sessionType, final int sessionIndex, final int instanceId, final Dictionary dictionary, final Logger2 logger) {
        super(sessionType, sessionIndex, instanceId, dictionary, logger);
    }
}
