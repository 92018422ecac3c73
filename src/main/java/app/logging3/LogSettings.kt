/*
 * Exposes log and alert levels as direct views onto the OneSignal Logging levels, with no storage
 * of its own.
 */
package app.logging3

import com.onesignal.debug.internal.logging.Logging
import debug.LogLevel
import debug.LogSettingsApi

class LogSettings : LogSettingsApi {

    /**
     * Runs on construction, so each new instance resets the global levels.
     */
    init {
        logLevel = LogLevel.WARN
        alertLevel = LogLevel.NONE
    }

    override var logLevel: LogLevel
        get() = Logging.logLevel
        set(value) { Logging.logLevel = value }

    override var alertLevel: LogLevel
        get() = Logging.visualLogLevel
        set(value) { Logging.visualLogLevel = value }
}
