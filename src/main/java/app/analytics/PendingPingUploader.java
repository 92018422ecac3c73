/*
 * Sends at most one stored ping per run of a scheduled task. Under a shared lock, the run first
 * checks that pending rows exist, the device is online and not idle, the config is enabled, the
 * app is not paused and the database is writable. It then purges rows already sent, loads pending
 * rows sorted by retry count and picks the first row not yet handed to a sender. Type 7 rows are
 * rebuilt from their request's dictionary, the URL gets send-time parameters, and rows over the
 * retry limit are marked state 2 instead of sent. The result is false only when required
 * collaborators are missing.
 */
package app.analytics;

import android.os.PowerManager;

import app.parsing.TrackingUrlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public final class PendingPingUploader extends BaseTask.ScheduledTask {

    /**
     * Subtracting the two parsed retry counts gives ascending order, so pings retried fewer times
     * come first.
     */
    public static final class PendingPingOrder implements Comparator {

        @Override
        public final int compare(Object first, Object second) {
            return TrackingUrlUtils.parseRetryCount(((EventDatabase.PendingPing) first).url) - TrackingUrlUtils.parseRetryCount(((EventDatabase.PendingPing) second).url);
        }
    }

    public Logger2 appApi;

    public AppState appState;

    /**
     * The same list object is handed to database.deleteSent at the start of each run and to every
     * PingSender.
     */
    public ArrayList pendingPings;

    /**
     * Held across selection and hand-off, and released in the finally block on every path,
     * including each early return.
     */
    public ReentrantLock lock;

    /**
     * A row whose id is a key here is skipped during selection; when the map is null, no row is
     * skipped.
     */
    public HashMap sentPingIds;

    @Override
    public final boolean execute() {
        // Starts as an empty string so the catch blocks' log messages have a value even when
        // failure comes before the request lookup.
        String requestUrl = "";
        ReentrantLock lock = this.lock;
        Logger2 api = this.appApi;
        if(null == api) {
            Logger3.log('E', "Could not send pings from PENDING table! AppApi object is null.");
            return false;
        }

        EventDatabase database = api.database;
        AppConfig config = api.config;
        AppRequestManager requestManager = api.requestManager;
        AppSession session = api.session;
        // If any of these four, or appState, is null, control falls through to the error log at
        // the end and the run returns false.
        if(database != null && config != null && requestManager != null && null != session) {
            AppState appState = this.appState;
            if(appState != null) {
                try {
                    lock.lock();
                    // Each early return below yields true: a skipped run is not a failure, and the
                    // finally block still unlocks.
                    if(database.countPending() <= 0) {
                        return true;
                    }

                    if(!Connectivity.instance.isConnected()) {
                        return true;
                    }

                    // "power" is the PowerManager service name; a null manager counts as not idle,
                    // so sending proceeds.
                    PowerManager powerManager = (PowerManager) appState.context.getSystemService("power");
                    boolean deviceIdle;
                    if(powerManager != null) {
                        deviceIdle = powerManager.isDeviceIdleMode();
                    }
                    else {
                        deviceIdle = false;
                    }

                    if(deviceIdle) {
                        return true;
                    }

                    if(!config.enabled) {
                        return true;
                    }

                    if(appState.isPaused()) {
                        return true;
                    }

                    if(!database.isWritable()) {
                        api.log('W', "Database not writable ! Skipping the pending pings.");
                        return true;
                    }

                    ArrayList pendingPings = this.pendingPings;
                    // Purging must succeed before selection, so a row already sent is not picked
                    // again.
                    if(!database.deleteSent(pendingPings, 2)) {
                        api.log('W', "Unable to delete all the previously sent pings from database ! Skipping the pending pings.");
                        return true;
                    }

                    List pings = database.getPendingPings(-1, 2, 0, -1, true);
                    // Collections.sort is stable, so rows with equal retry counts keep the order
                    // the database returned.
                    Collections.sort(pings, new PendingPingOrder());
                    Iterator iterator = pings.iterator();

                    // Take the first pending ping that has not already been handed to a sender.
                    EventDatabase.PendingPing ping = null;
                    long id = -1L;
                    HashMap sentPingIds;
                    // The map is re-read on each pass, and the value left after the loop is the
                    // one given to PingSender; ping ends up null only when the list is empty or
                    // every id is already in the map.
                    while(true) {
                        boolean hasNext = iterator.hasNext();
                        sentPingIds = this.sentPingIds;
                        if(!hasNext) {
                            id = -1L;
                            ping = null;
                            break;
                        }

                        ping = (EventDatabase.PendingPing) iterator.next();
                        id = ping.id;
                        if(sentPingIds == null || !sentPingIds.containsKey(id)) {
                            break;
                        }
                    }

                    if(ping == null) {
                        return true;
                    }

                    try {
                        int requestId = ping.requestId;
                        CachedRequest request = session.getItem(requestId);
                        Decoder decoder;
                        // Without a cached request there is no URL or decoder, so a type 7 row
                        // cannot be built below.
                        if(null == request) {
                            requestUrl = "";
                            decoder = null;
                        }
                        else {
                            requestUrl = request.getUrl();
                            decoder = request.getDictionary();
                        }

                        String url = ping.url;
                        int type = ping.type;
                        String parsedUrl = "";
                        // Type 7 pings are stored unparsed and must be built from the request's dictionary.
                        if(type == 7) {
                            if(decoder != null && requestUrl != null && !requestUrl.isEmpty()) {
                                if(url != null && !url.isEmpty()) {
                                    // For type 7, the stored url field holds JSON that is loaded
                                    // into the decoder before the request URL is parsed.
                                    decoder.loadJson(new JSONObject(url));
                                }

                                AppState.applyDictionary(api, decoder);
                                parsedUrl = decoder.parse(requestUrl);
                                if(!parsedUrl.isEmpty()) {
                                    api.log('D', "generate PING from PENDING");
                                    // After a successful parse the row is sent as type 3; if
                                    // parsing fails it stays type 7 and the check below ends the
                                    // run with the row still pending.
                                    type = 3;
                                }
                                else {
                                    api.log('W', "parsing failed. Can't send PING from PENDING");
                                }
                            }
                            else {
                                api.log('W', "no dictionary or URL to parse. Can't send PING from PENDING");
                            }
                        }

                        if(type == 7) {
                            return true;
                        }

                        if(!parsedUrl.isEmpty()) {
                            url = parsedUrl;
                        }

                        if(url == null || url.isEmpty()) {
                            return true;
                        }

                        requestId = ping.requestId;
                        long timestamp = ping.timestamp;
                        LinkedList items = session.items;
                        CachedRequest cachedRequest;
                        // Unlike getItem above, this lookup is bounds-checked against
                        // session.items, so a negative or too-large requestId gives null.
                        if(items != null && requestId >= 0 && requestId < items.size()) {
                            cachedRequest = (CachedRequest) session.items.get(requestId);
                        }
                        else {
                            cachedRequest = null;
                        }

                        // Example: a timestamp of 1000 and a current time of 1600 replace
                        // DEFAULTSENDTIME with 1600 and append "&vtoff=600". A negative offset,
                        // such as a clock moved back, appends nothing.
                        if((cachedRequest != null && cachedRequest.getStatus() != 9) || type == 13) {
                            long now = AppState.now();
                            long offset = now - timestamp;
                            url = url.replace("DEFAULTSENDTIME", String.valueOf(now));
                            if(offset >= 0L) {
                                url = url + "&vtoff=" + offset;
                            }
                        }

                        if(type != 15) {
                            url = url + AppState.getTimeOffsetParam();
                        }

                        // A placeholder left because the branch above was skipped still gets the
                        // current time.
                        if(url.contains("DEFAULTSENDTIME")) {
                            url = url.replace("DEFAULTSENDTIME", String.valueOf(AppState.now()));
                        }

                        int retryCount = TrackingUrlUtils.parseRetryCount(url);
                        // The default of 5 is replaced by nol_maxPingRetry whenever the config
                        // dictionary exists. A non-numeric value throws NumberFormatException,
                        // which the inner RuntimeException catch logs.
                        int maxRetry = Integer.parseInt("5");
                        AppConfig currentConfig = api.config;
                        if(currentConfig != null) {
                            Decoder dictionary = currentConfig.dictionary;
                            if(dictionary != null) {
                                maxRetry = Integer.parseInt(dictionary.getString("nol_maxPingRetry"));
                            }
                        }

                        // Give up on pings that exceeded the retry limit.
                        if(retryCount > maxRetry) {
                            EventDatabase currentDatabase = api.database;
                            if(currentDatabase != null) {
                                currentDatabase.updatePingState(2, id);
                            }

                            return true;
                        }

                        String extraA = ping.extraA;
                        String extraB = ping.extraB;
                        Logger2 sender = this.appApi;
                        // The send starts while the lock is still held, and the sender receives
                        // the same sent-id map and pending list that later runs consult.
                        new PingSender(requestManager, url, id, type, requestId, timestamp, extraA, extraB, sender, sentPingIds, pendingPings).send();
                    }
                    catch(RuntimeException e) {
                        this.appApi.logWithCause(e, 10, "RuntimeException occurred. Failed sending pending ping from PENDING: %s", requestUrl);
                    }
                    catch(Exception e) {
                        this.appApi.logWithCause(e, 10, "Exception occurred. Failed sending pending ping from PENDING: %s", requestUrl);
                    }
                }
                catch(RuntimeException e) {
                    api.logException(e, 'E', "RuntimeException occurred. Error while sending pending pings from PENDING to Census");
                }
                catch(Exception e) {
                    api.logException(e, 'E', "Exception occurred. Error while sending pending pings from PENDING to Census");
                }
                catch(Error e) {
                    api.logException(e, 'E', "An unrecoverable error encountered inside AppTaskPendingUploader#execute : %s ", e.getMessage());
                }
                finally {
                    if(lock != null) {
                        lock.unlock();
                    }
                }

                return true;
            }
        }

        // Reached when the database, config, request manager, session or appState is missing.
        api.logWithLevel(10, 'E', "Could not send pings from PENDING table. Missing cache, config, request manager or processor manager objects");
        return false;
    }

    public PendingPingUploader(BaseTask task, String name, long delay, long interval) {
        // ScheduledTask is an inner class of BaseTask, so its constructor needs the enclosing task
        // instance given by this qualified super call.
        task.super(name, delay, interval);
    }
}
