/*
 * Wraps one Logger2 SDK instance. The constructor turns the JSON parameters into a string and
 * hands it to initSdk, which creates the instance, registers the shared lifecycle observer and
 * reads the network state. Each failure path in initSdk calls close, which sets sdk to null; later
 * calls all go through that field, so logMessage becomes silent and loadMetadata fails inside its
 * catch. The observer and the network monitor are static and shared by all clients.
 */
package app.analytics;

import android.content.Context;

import java.io.Closeable;

import org.json.JSONObject;

public final class AppSdkClient implements Closeable {
    public static NetworkStateMonitor networkMonitor = null;
    public static AppStateObserver lifecycleObserver = null;
    public Logger2 sdk = null;                      // SDK handle
    public Context appContext = null;                        //  Application context

    /**
     * Null or empty params give a null app id, which initSdk rejects. By then close has already
     * cleared sdk, so the FAILED line in finally is not logged.
     */
    public AppSdkClient(Context context, JSONObject params) {
        boolean err = false;
        String appid;
        try {
            appid = (params != null && params.length() > 0 ? params.toString() : null);
            err = initSdk(context, appid);
        } catch (Exception e) {
            AppSdkClient.this.logMessage('E', "Nielsen AppSDK: constructor API - EXCEPTION : %s ", e.getMessage());
        } catch (Error e) {
            AppSdkClient.this.logMessage('E', "Nielsen AppSDK: constructor API - ERROR : %s ", e.getMessage());
        } finally {
            final String status = (err ? "SUCCESS" : "FAILED");
            AppSdkClient.this.logMessage('D', "Nielsen AppSDK: constructor API - %s ", status);
        }
    }

    /**
     * Registers the shared observer only once per process. The field is set before register runs,
     * so if register throws, later calls still find it non-null and log that it is already
     * registered. Catching Error also covers class-loading failures when the AndroidX lifecycle
     * classes are absent.
     */
    public static void registerLifecycleObserver(Context applicationContext) {
        // register for life cycle observer on android x or above
        if (applicationContext != null) {
            if (lifecycleObserver == null) {
                try {
                    lifecycleObserver = AppStateObserver.instance;
                    lifecycleObserver.register(applicationContext.getApplicationContext());
                }
                catch (Exception| Error e) {
                    Logger3.write('W', "AndroidX LifecycleObserver can not be observed. Please use androidx dependency to activate SDK auto-detection of app background/foreground state.");
                }
            } else {
                Logger3.write('I', "LifeCycleObserver is already registered");
            }
        } else {
            Logger3.write('W', "Failed to register the LifeCycleObserver as the application context object is invalid");
        }
    }

    /**
     * Returns true only when appid is non-empty and the new Logger2 reports itself initialized;
     * here err is true on success.
     */
    public boolean initSdk(Context context, String appid) {
        boolean err = false;

        try {
            err = (appid != null && !appid.isEmpty());
            if (err) {
                // Log SDK start
                appContext = context.getApplicationContext();
                this.sdk = new Logger2(context, appid);
                logMessage('I', "Nielsen AppSDK appInit: %s ", appid);

                // Check creation var for error.
                err = this.sdk.initialized;
                if (err) {
                    // register for life cycle observer on android x or above
                    registerLifecycleObserver(appContext);

                    networkMonitor = NetworkStateMonitor.instance;
                    if (networkMonitor.isConnected()) {
                        logMessage('D', "AppNetworkStateMonitor: Network connection available. Network type - %s", NetworkStateMonitor.getNetworkTypeName(networkMonitor.networkType));
                    } else if (sdk != null) {
                        sdk.log('D', "AppNetworkStateMonitor: Network connection not available!");
                    }
                } else {
                    // Failed so let user know
                    err = (sdk.logger3 != null && sdk.logger3.isEnabled('E'));
                    if (err) {
                        Logger3.write('E', "Nielsen AppSDK: constructor API - FAILED; initialization failed");
                    }
                    err = false;
                }
            }
        } catch (Throwable e) {  // Someone must have thrown an error or exception
            // Releases the partly built instance before rethrowing, so the constructor's catch
            // sees the error only after cleanup.
            close();
            throw e;
        }

        if (err) {
            if (sdk != null) {
                if (sdk.logger3 != null) {
                    sdk.logger3.showMessage("App SDK was successfully initiated", 0);
                }

                // On success the status callback, if set, receives code 0.
                if (sdk.statusCallback != null) {
                    sdk.statusCallback.onStatus(0, "App SDK was successfully initiated");
                }
            }
        } else {
            close();
        }

        return err;
    }

    @Override
    public void close() {
        // Queues a final close API record, closes the event channel and starts the close thread
        // unless it is alive, then drops sdk so that a second call does nothing.
        try {
            if (sdk != null) {
                if (sdk.catApiLogger != null) {
                    sdk.catApiLogger.queueApiInfo("close", "");
                    sdk.catApiLogger.closeQueue();
                }

                if (sdk.eventChannel != null) {
                    sdk.eventChannel.close();
                }

                if (sdk.closeThread != null && !sdk.closeThread.isAlive()) {
                    sdk.closeThread.start();
                }
                sdk = null;
            }
        } catch (Exception e) {
            logMessage('I', "Exception occurred while starting sdk close thread. %s ", e.getLocalizedMessage());
        }
    }

    public void loadMetadata(final JSONObject params) {
        boolean err = false;
        String metadata;
        try {
            // Null or empty params become a null metadata string; the call is recorded before the
            // SDK handles it, and the outcome is logged in finally.
            metadata = (params != null && params.length() > 0 ? params.toString() : null);
            if (sdk.catApiLogger != null) {
                sdk.catApiLogger.queueApiInfo("loadMetadata", metadata);
            }
            err = sdk.loadMetadata(metadata);
        } catch (Exception e) {
            logMessage('E', "loadMetadata API - EXCEPTION : %s ", e.getMessage());
        } finally {
            final String status = err ? "SUCCESS" : "FAILED";
            logMessage('I', "loadMetadata API - %s ", status);
        }
    }

    /**
     * Takes a single string argument; messages are dropped while sdk is null.
     */
    public void logMessage(char level, String fmt, String arg) {
        if (sdk != null) {
            sdk.log(level, fmt, arg);
        }
    }

}
