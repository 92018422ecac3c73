/*
 * Wraps one HTTP request whose outcome is reported as messages on the callback's queue. enqueue
 * first rewrites the target URL's domain from configuration and the opt-out state. It then records
 * the URL, request type and mode, and adds the request to the dispatcher's pending list; run later
 * calls execute with that mode. execute builds a FetchRadiosBlock from the stored fields, sends
 * it, and puts a start message and then a result message on the queue, turning caught exceptions
 * into synthetic status codes. On every path the finally block hands the request back to the
 * dispatcher through onRequestFinished.
 */
package app.analytics;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.SSLException;

/**
 *     Class to request Meter Specific data.
 */
public final class MeterRequest implements Runnable
{
    /**
     * Both timeouts are passed unchanged to each FetchRadiosBlock built in execute.
     */
    public final int connectTimeout;
    public final int readTimeout;
    public final AsyncRequest callback;
    public final Logger2 logger;
    public final String requestId;
    public final boolean useSsl;
    public final AppRequestManager dispatcher;

    /**
     * Rebuilt on every execute call from url, method, postData, useSsl and the timeouts.
     */
    public FetchRadiosBlock fetchBlock = null;
    /**
     * Set by enqueue to 2 for POST and 1 for any other method; the default 0 makes execute reject
     * the request.
     */
    public int requestType = 0;
    /**
     * The mode recorded by enqueue and passed by run to execute, where it only selects the log
     * line.
     */
    public int mode = 0;
    public String postData = "";
    public String method = "GET";
    /**
     * Compared as strings by isErrorStatus; a code not listed here, such as 200, 302, 418 or the
     * synthetic 999, does not count as an error status.
     */
    public final String[] errorCodes = {"400", "401", "402", "403", "404", "405", "406", "407", "408", "409", "410", "411", "412", "413", "414", "415", "500", "501", "502", "503", "504", "505"};

    /**
     * Stays empty until enqueue stores the possibly rewritten ping URL.
     */
    public String url = "";

    /**
     * Public Constructor to initialize the variables
     * @param requestId :id for the Meter Request to be created
     * @param requestCallback : Reference for the callback to receive messages.
     * @param connectTimeout : timeout configurations for the meter request
     * @param readTimeout : timeout configurations for the meter request
     * @param useSsl : value specifying ssl usage
     * @param logger : Used for logging
     * @param dispatcher : Reference for the dispatcher
     */
    public MeterRequest(String requestId, AsyncRequest requestCallback, int connectTimeout, int readTimeout, boolean useSsl, Logger2 logger, AppRequestManager dispatcher) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.requestId = requestId;
        this.useSsl = useSsl;
        this.callback = requestCallback;
        this.logger = logger;
        this.dispatcher = dispatcher;
    }

    /**
     * Executes a pending request.
     * @param requestMode : Request mode selecting which kind of request is being logged.
     */
    public final void execute(int requestMode) {
        HttpResponse response;
        LinkedBlockingQueue<MeterMessage> q = null;
        try {
            // A missing callback leaves q null, so the IllegalStateException below is only logged
            // and nothing is queued.
            if(this.callback != null) {
                if (this.callback.queue == null) {
                    this.callback.queue = new LinkedBlockingQueue<MeterMessage>();
                }
                q = this.callback.queue;
                if (q != null) {
                    callback.start();
                    // Message type 1 is queued before the request is built, so a later failure
                    // such as a bad request type still yields a start message followed by an error
                    // message.
                    q.put(new MeterMessage(1, this.requestId, AppState.currentTimestamp(), null, null));
                    fetchBlock = new FetchRadiosBlock(this.url, this.connectTimeout, this.readTimeout, this.method, this.postData, this.useSsl, this.logger);
                    if(requestType == 1 || requestType == 2) {
                        // requestMode only changes the log text; values outside 0 to 6 send
                        // without logging.
                        switch (requestMode) {
                            case 0: logger.log('I', "Config request. Sending message: %s", fetchBlock.describe()); break;
                            case 1: logger.log('D', "Sending message: %s", fetchBlock.describe()); break;
                            case 2: logger.log('D', "Sending message (from pending table): %s", fetchBlock.describe()); break;
                            case 3: logger.log('D', "Sending message (TSV request): %s", fetchBlock.describe()); break;
                            case 4: logger.log('D', "Sending message (Station Id request): %s", fetchBlock.describe()); break;
                            case 5: logger.log('D', "Sending message (CAT request): %s", fetchBlock.describe()); break;
                            case 6: logger.log('D', "Sending message (Immediate Error request): %s", fetchBlock.describe()); break;
                            default: break;
                        }
                    } else {
                        // Reached when execute runs before enqueue, leaving requestType at 0; the
                        // RuntimeException handler then queues an error message with status 999.
                        throw new IllegalStateException("Invalid HTTP request type received");
                    }
                    response = fetchBlock.send();
                    // A listed error status queues type 2 carrying the real response; any other
                    // status queues type 3.
                    if(isErrorStatus(response.getStatusCode())) {
                        q.put(new MeterMessage(2, this.requestId, AppState.currentTimestamp(), response, null));
                    } else {
                        q.put(new MeterMessage(3, this.requestId, AppState.currentTimestamp(), response, null));
                    }
                } else {
                    throw new IllegalStateException("Callback object has no queue");
                }
            } else {
                throw new IllegalStateException("No request callback object on execution");
            }
        } catch (RuntimeException th) {
            // Each handler logs, then queues a type 2 message carrying a synthetic response and
            // the exception, but only if the queue was obtained before the failure.
            logger.log('W',"(%s) %s", this.requestId,th.getMessage());
            if (q != null) {
                // A failure while queuing the error, such as an InterruptedException from put, is
                // only logged, so the finally block still runs.
                try {
                    response = new HttpResponse(null, null, 999);
                    q.put(new MeterMessage(2, this.requestId, AppState.currentTimestamp(), response, th));
                } catch (RuntimeException e3) {
                    logger.log('W',"RuntimeException occurred. (%s) Could not put request handler to ERROR state", this.requestId);
                } catch (Exception e2) {
                    logger.log('W',"Exception occurred. (%s) Could not put request handler to ERROR state", this.requestId);
                }
            }
        } catch (SocketTimeoutException th) {
            // The IOException subclasses are caught ahead of IOException itself: timeouts map to
            // 408, SSL failures to 403, unknown hosts to 404 and other I/O failures to 503.
            logger.log('W',"(%s) %s", this.requestId, th.getMessage());
            if (q != null) {
                try {
                    response = new HttpResponse(null, null, 408);
                    q.put(new MeterMessage(2, this.requestId, AppState.currentTimestamp(), response, th));
                } catch (RuntimeException e3) {
                    logger.log('W',"RuntimeException occurred. (%s) Could not put request handler to ERROR state", this.requestId);
                } catch (Exception e2) {
                    logger.log('W',"Exception occurred. (%s) Could not put request handler to ERROR state", this.requestId);
                }
            }
        } catch (SSLException th) {
            logger.log('W',"(%s) %s", this.requestId, th.getMessage());
            if (q != null) {
                try {
                    response = new HttpResponse(null, null, 403);
                    q.put(new MeterMessage(2, this.requestId, AppState.currentTimestamp(), response, th));
                } catch (RuntimeException e3) {
                    logger.log('W',"RuntimeException occurred. (%s) Could not put request handler to ERROR state", this.requestId);
                } catch (Exception e2) {
                    logger.log('W',"Exception occurred. (%s) Could not put request handler to ERROR state", this.requestId);
                }
            }
        } catch (UnknownHostException th) {
            logger.log('W',"(%s) %s", this.requestId, th.getMessage());
            if (q != null) {
                try {
                    response = new HttpResponse(null, null, 404);
                    q.put(new MeterMessage(2, this.requestId, AppState.currentTimestamp(), response, th));
                } catch (RuntimeException e3) {
                    logger.log('W',"RuntimeException occurred. (%s) Could not put request handler to ERROR state", this.requestId);
                }catch (Exception e2) {
                    logger.log('W',"RuntimeException occurred. (%s) Could not put request handler to ERROR state", this.requestId);
                }
            }
        } catch (IOException th) {
            logger.log('W',"(%s) %s", this.requestId, th.getMessage());
            if (q != null) {
                try {
                    response = new HttpResponse(null, null, 503);
                    q.put(new MeterMessage(2, this.requestId, AppState.currentTimestamp(), response, th));
                } catch (RuntimeException e3) {
                    logger.log('W',"RuntimeException occurred. (%s) Could not put request handler to ERROR state", this.requestId);
                } catch (Exception e2) {
                    logger.log('W',"Exception occurred. (%s) Could not put request handler to ERROR state", this.requestId);
                }
            }
        } catch (Exception th) {
            // Any other checked exception, including an InterruptedException from the earlier
            // queue puts, maps to 999 like the runtime failures.
            logger.log('W',"(%s) %s", this.requestId,th.getMessage());
            if (q != null) {
                try {
                    response = new HttpResponse(null, null, 999);
                    q.put(new MeterMessage(2, this.requestId, AppState.currentTimestamp(), response, th));
                } catch (RuntimeException e3) {
                    logger.log('W',"RuntimeException occurred. (%s) Could not put request handler to ERROR state", this.requestId);
                } catch (Exception e2) {
                    logger.log('W',"Exception occurred. (%s) Could not put request handler to ERROR state", this.requestId);
                }
            }
        }
        catch (Error h){
            // An Error is logged with no message queued for it, but the finally block below still
            // runs.
            logger.log('W',"An unrecoverable error encountered inside AppRequestManager#AppRequest thread : %s ",this.requestId);
        } finally{
            try {
                // Runs on every outcome, an Error included, so the dispatcher always learns the
                // request has ended; a failure here is logged and not rethrown.
                this.dispatcher.onRequestFinished(this);
            } catch (Exception th) {
                logger.log('W',"Exception occurred. (%s) Could not complete request", this.requestId);
            }
        }
    }

    /**
     * Queues the request for the given URL.
     * @param type the request mode used when the request runs
     * @param pingUrl the URL to start requesting from.
     * @return true on success, false on error.
     */
    public final boolean enqueue(int type, String pingUrl) {
        int requestType;
        // equalsIgnoreCase makes "post" or "Post" count as POST; every other method, GET included,
        // gives type 1.
        requestType = this.method.equalsIgnoreCase("POST") ? 2 : 1;

        // The domain rewriting below runs only when the logger, its app state, the URL, the app
        // logger and its configuration dictionary are all present; otherwise the URL is stored as
        // given.
        Logger2 extLogger = this.logger;
        if(extLogger != null){
            AppState extAppstate = extLogger.appState;
            if(extAppstate != null){
                if(pingUrl != null){
                    Logger2 appLogger = extAppstate.logger;
                    Dictionary config = null;
                    if(appLogger != null){
                        AppConfig extConfig = appLogger.config;
                        if(extConfig != null){
                            config = extConfig.dictionary;
                        }
                    }
                    if(config != null){
                        if(appLogger != null){
                            // A missing key becomes an empty string, and the isEmpty checks below
                            // then skip that domain.
                            String legacyDomain = config.getString("nol_legacyDomain");
                            if(legacyDomain == null){
                                legacyDomain = "";
                            }
                            String trackingDomain = config.getString("nol_TrackingDomain");
                            if(trackingDomain == null){
                                trackingDomain = "";
                            }
                            String nonTrackingDomain = config.getString("nol_nonTrackingDomain");
                            if(nonTrackingDomain == null){
                                nonTrackingDomain = "";
                            }
                            // Opted-out traffic goes to the non-tracking domain without device identifiers
                            if(appLogger.isOptedOut()){
                                // Only the first occurrence is replaced, and the legacy domain is
                                // tried first, so a URL holding both domains has only the legacy
                                // one swapped for the non-tracking domain.
                                if(!legacyDomain.isEmpty() && pingUrl.contains(legacyDomain)){
                                    pingUrl = pingUrl.replaceFirst(legacyDomain, nonTrackingDomain);
                                } else if(!trackingDomain.isEmpty() && pingUrl.contains(trackingDomain)){
                                    pingUrl = pingUrl.replaceFirst(trackingDomain, nonTrackingDomain);
                                }
                                pingUrl = AppState.replaceText(pingUrl, "c9=devid,", "");
                                pingUrl = AppState.replaceText(pingUrl, "c1=nuid,", "");
                                pingUrl = AppState.replaceText(pingUrl, "uoo=", "true");
                            } else {
                                // A URL already carrying &uoo=true is moved to the non-tracking
                                // domain even when the app is not opted out.
                                if(pingUrl.contains("&uoo=true")){
                                    if(!legacyDomain.isEmpty() && pingUrl.contains(legacyDomain)){
                                        pingUrl = pingUrl.replaceFirst(legacyDomain, nonTrackingDomain);
                                    } else if(!trackingDomain.isEmpty() && pingUrl.contains(trackingDomain)){
                                        pingUrl = pingUrl.replaceFirst(trackingDomain, nonTrackingDomain);
                                    }
                                } else {
                                    // Otherwise only a legacy domain is moved to the tracking
                                    // domain; if the tracking key is missing, the legacy domain is
                                    // replaced by an empty string.
                                    if(!legacyDomain.isEmpty() && pingUrl.contains(legacyDomain)){
                                        pingUrl = pingUrl.replaceFirst(legacyDomain, trackingDomain);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        try {
            // These fields are written before the request joins the pending list, since execute
            // and run read url, requestType and mode.
            this.url = pingUrl;
            this.requestType = requestType;
            mode = type;
            if(this.callback != null) {
                // Creating the queue here means execute finds one already in place.
                if (this.callback.queue == null) {
                    this.callback.queue = new LinkedBlockingQueue<MeterMessage>();
                }
                AppRequestManager manager = this.dispatcher;
                // The closed check and the add happen under the manager's monitor; a closed
                // manager skips the add, yet true is still returned because a callback exists.
                synchronized (manager) {
                    if (!manager.closed) {
                        manager.pending.add(this);
                        manager.dispatchPending();
                    }
                }
                return true;
            }
            // Reached only without a callback, after which the method returns false.
            logger.logWithCode(9, 'E', "(%s) No callback object on create", this.requestId);
        } catch (Exception e) {
            logger.logException(e, 9, "(%s) Failed creating HTTP request (%s)", this.requestId, pingUrl);
        }
        return false;
    }


    /**
     * Checks if response status code is error
     * @return if the requested http status is error
     */
    public final boolean isErrorStatus(int status)
    {
        // For example 404 becomes "404" and matches the list, while 999 or 200 do not.
        String code =  String.valueOf(status);
        return Arrays.asList(errorCodes).contains(code);
    }

    @Override
    public final void run() {
        // Uses the mode stored by enqueue; run before enqueue executes with mode 0 and requestType
        // 0 and so ends in a 999 error message.
        this.execute(mode);
    }
}
