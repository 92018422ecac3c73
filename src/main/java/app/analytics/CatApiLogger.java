/*
 * Collects API name and value pairs and turns each into an HTTP POST ping sent from a dedicated
 * background thread. Callers add pairs through queueApiInfo, which pushes them onto a bounded
 * queue inside ApiQueueThread. The thread's run loop takes each entry and calls sendPing, which
 * fills the shared ping dictionary and hands the built ping to a MeterRequest, with
 * CatPingCallback receiving the result. createQueueThread must run first, because every path
 * checks the thread for null. enable then starts the thread, builds the ping dictionary and turns
 * processing on, while disable pushes an end marker that stops the loop.
 */
package app.analytics;

import java.util.concurrent.ArrayBlockingQueue;

public final class CatApiLogger implements PingLogger
{
    public ApiQueueThread queueThread;
    public Dictionary pingData;
    public AppRequestManager requestBuilder;
    public Logger2 logger;
    /**
     * Starts at -1 from the constructor, becomes 1 in enable and 0 in disable; queueApiInfo
     * accepts pairs only while it is -1 or 1, so pairs are queued even before enable has been
     * called.
     */
    public int loggingState;

    public CatApiLogger(final Logger2 logger)
    {
        this.loggingState = -1;
        this.logger = logger;
        this.requestBuilder = new AppRequestManager(logger);
    }

    @Override
    public final void queueApiInfo(final String apiName, final String apiValue)
    {
        // Empty names and null values are dropped here; apiName itself must not be null, since
        // isEmpty is called on it directly.
        if (!apiName.isEmpty() && apiValue != null)
        {
            // Without a thread from createQueueThread, or after disable, the pair is discarded;
            // the enqueue result only feeds the debug log and the caller gets no signal.
            if (this.queueThread != null && (this.loggingState == -1 || this.loggingState == 1))
            {
                ApiInfo info = new ApiInfo();
                info.apiName = apiName;
                info.apiValue = apiValue;

                boolean infoEnqueued = this.queueThread.enqueue(info);
                if (this.logger != null)
                {
                    if (infoEnqueued)
                    {
                        logger.log('D', "Successfully added the api info to queue ");
                    }
                    else
                    {
                        logger.log('D', "Failed to add the api info to queue ");
                    }
                }
            }
        }
    }

    @Override
    public final void disable()
    {
        // The state is set before the queue is closed so that queueApiInfo refuses new pairs at
        // once, even while the worker is still draining the end marker.
        this.loggingState = 0;

        if (this.logger != null)
        {
            this.logger.log('D', "CAT logging is disabled ! ");
        }

        this.closeQueue();
    }

    @Override
    public final void enable()
    {
        this.loggingState = 1;

        if (this.logger != null)
        {
            this.logger.log('D', "CAT logging is enabled ! ");

            // Everything below, including the thread start and the ping dictionary, depends on a
            // non-null logger; with no logger, enable only records the state.
            if (this.queueThread != null && !this.queueThread.isAlive())
            {
                this.queueThread.start();
            }

            if (this.queueThread != null)
            {
                // Each enable builds a fresh Dictionary from the logger's config dictionary; if
                // the config or its dictionary is missing, pingData becomes null and sendPing then
                // returns without sending.
                Dictionary tempPingData = null;

                if (this.logger != null && this.logger.config != null && this.logger.config.dictionary != null)
                {
                    tempPingData = new Dictionary(this.logger, this.logger.config.dictionary);
                }

                this.pingData = tempPingData;

                // The run loop takes entries only while processing is true, so entries queued
                // earlier wait until this point.
                this.queueThread.processing = true;

                if (this.logger != null)
                {
                    this.logger.log('D', "Enabled AppCatApiLoggerQueueManager queue processing");
                }
            }
        }
    }

    public final void closeQueue()
    {
        if (this.queueThread != null)
        {
            if (this.queueThread.queue != null)
            {
                // Pending entries are dropped rather than sent. running and processing are forced
                // true because enqueue refuses entries while running is false and the loop only
                // takes while processing is true; the end marker then makes the loop clear both
                // flags and exit.
                this.queueThread.queue.clear();
                this.queueThread.running = true;
                this.queueThread.processing = true;

                ApiInfo finishInfo = new ApiInfo();
                finishInfo.endOfQueue = true;
                this.queueThread.enqueue(finishInfo);
            }

            if (this.logger != null)
            {
                this.logger.log('D', "Closing AppCatApiLoggerQueueManager");
            }
        }
    }

    @Override
    public final void createQueueThread()
    {
        this.queueThread = new ApiQueueThread();
    }

    /**
     * Queue entry whose fields default to empty strings, so the run loop's isEmpty check never
     * meets a null name; endOfQueue marks the stop sentinel from closeQueue, and that entry's name
     * and value are ignored.
     */
    public static final class ApiInfo
    {
        public String apiName;
        public String apiValue;
        public boolean endOfQueue;

        public ApiInfo()
        {
            this.apiName = "";
            this.apiValue = "";
        }
    }

    public final class ApiQueueThread extends Thread
    {
        /**
         * Holds at most 60 entries. running keeps the run loop alive and processing decides
         * whether it takes entries; both are volatile because caller threads write them while the
         * worker reads them.
         */
        public final ArrayBlockingQueue queue;
        public volatile boolean running;
        public volatile boolean processing;

        public ApiQueueThread()
        {
            this.running = true;
            this.processing = false;
            this.queue = new ArrayBlockingQueue<ApiInfo>(60);
        }

        public final void sendPing(final String eventType, final String param1)
        {
            // Needs the outer logger and the ping dictionary from enable, and returns silently
            // otherwise. Each call overwrites the same six keys in the shared pingData, and
            // nol_param2 is always blank.
            if (CatApiLogger.this.logger != null && CatApiLogger.this.pingData != null && !eventType.isEmpty() && param1 != null)
            {
                String userId = "";
                String instId = "";

                // Without appState, the device id and instance id go out as empty strings.
                if (CatApiLogger.this.logger.appState != null)
                {
                    userId = CatApiLogger.this.logger.appState.getDeviceId();

                    instId = String.valueOf(CatApiLogger.this.logger.appState.instId); // InstId
                }

                String sendTime = String.valueOf(AppState.getTimestamp()); // Timestamp

                CatApiLogger.this.pingData.put("nol_eventtype", eventType);
                CatApiLogger.this.pingData.put("nol_param1", param1);
                CatApiLogger.this.pingData.put("nol_param2", "");
                CatApiLogger.this.pingData.put("nol_instid", instId);
                CatApiLogger.this.pingData.put("nol_deviceId", userId);
                CatApiLogger.this.pingData.put("nol_sendTime", sendTime);

                // The target URL comes from the dictionary's nol_catURL; without it nothing is
                // built or sent.
                String catUrl = CatApiLogger.this.pingData.getValue("nol_catURL");
                if (catUrl != null && !catUrl.isEmpty())
                {
                    String ping = CatApiLogger.this.pingData.buildPing(catUrl);
                    if (!ping.isEmpty())
                    {
                        CatPingCallback catPingCallback = CatApiLogger.this.new CatPingCallback();

                        boolean requestQueued = false;
                        if (CatApiLogger.this.requestBuilder != null && !ping.isEmpty())
                        {
                            // Create request object
                            MeterRequest requestObject = new MeterRequest("CatPingRequest",
                                    catPingCallback, 2000,
                                    2000, false, CatApiLogger.this.logger,
                                    CatApiLogger.this.requestBuilder);

                            // The ping goes out as POST; enqueue reports whether the request was
                            // accepted, and that result is only logged.
                            requestObject.method = "POST";

                            // Queue the ping request
                            requestQueued = requestObject.enqueue(5, ping);
                        }

                        if (requestQueued)
                        {
                            CatApiLogger.this.logger.log('D', "CAT ping request successfully placed on async queue");
                        }
                        else
                        {
                            CatApiLogger.this.logger.log('D', "Failed placing CAT ping request on async queue ! ");
                        }
                    }
                }
            }
        }

        public final boolean enqueue(final ApiInfo apiInfo)
        {
            if (this.running && this.queue != null)
            {
                try
                {
                    // 60 ping requests can be queued at the most
                    if (this.queue.size() >= 60)
                    {
                        // Clearing a full queue keeps put from blocking the caller, at the cost of
                        // all pending entries: with 60 waiting, the next call empties the queue
                        // and leaves only the new entry.
                        this.queue.clear();
                    }

                    this.queue.put(apiInfo);
                    return true;
                }
                catch (InterruptedException interExp)
                {
                    // Both failure paths log the entry's name and value and then fall through to
                    // return false.
                    logger.log('D',
                            "InterruptedException occurred while queuing the api info : %s (%s) ",
                            apiInfo.apiName, apiInfo.apiValue);
                }
                catch (Exception exp)
                {
                    logger.log('D',
                            "Exception occurred while queuing the api info : %s (%s) ",
                            apiInfo.apiName, apiInfo.apiValue);
                }
            }
            return false;
        }

        @Override
        public final void run()
        {
            if (logger != null)
            {
                logger.log('D', "Started AppCatApiLoggerQueueManager thread");
            }

            while (this.running)
            {
                try
                {
                    // Entries are taken only while processing is true, and take blocks until one
                    // is available.
                    if (this.processing)
                    {
                        // Dequeue the api info object & send analytics ping
                        ApiInfo dequeuedApiInfo = (ApiInfo) queue.take();
                        // The end marker stops the loop after this pass; any entries still behind
                        // it stay in the queue.
                        if (dequeuedApiInfo.endOfQueue)
                        {
                            // Set variables to stop thread execution
                            this.running = false;
                            this.processing = false;
                        }
                        else
                        {
                            String apiName = dequeuedApiInfo.apiName;
                            String apiValue = dequeuedApiInfo.apiValue;
                            if (!apiName.isEmpty() && apiValue != null)
                            {
                                this.sendPing(apiName, apiValue);
                            }
                        }
                    }
                }
                catch (InterruptedException interruptExp)
                {
                    if (logger != null)
                    {
                        logger.log('D', "InterruptedException occurred while de-queuing the api info : %s ",
                                interruptExp.getMessage());
                    }
                }
                catch (Exception exp)
                {
                    if (logger != null)
                    {
                        logger.log('D', "Exception occurred while de-queuing the api info : %s ",
                                exp.getMessage());
                    }
                }
            }

            if (logger != null)
            {
                logger.log('D', "Finished AppCatApiLoggerQueueManager thread");

                // These are the outer instance's fields. Once they are cleared, sendPing returns
                // early and enable skips its body; they are cleared only when a logger was
                // present.
                logger = null;
                pingData = null;
                requestBuilder = null;
            }
        }
    }

    /**
     * Result handler given to each MeterRequest; success and error are only written to the debug
     * log, and nothing is retried.
     */
    public final class CatPingCallback extends AsyncRequest
    {
        public CatPingCallback()
        {
            super(CatApiLogger.this.logger, "CatPingRequest");
        }

        @Override
        public final void onSuccess(final String serverUrl, final long requestLength, final HttpResponse response)
        {
            if (CatApiLogger.this.logger != null)
            {
                logger.log('D', "CAT ping request sent successfully !");
            }
        }

        @Override
        public final void onError(final HttpResponse response, final Exception exp)
        {
            if (CatApiLogger.this.logger != null)
            {
                logger.log('D', "Error occurred while sending CAT ping request !");
            }
        }
    }
}
