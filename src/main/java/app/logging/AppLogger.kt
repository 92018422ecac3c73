/*
 * Implements Logger2 by forwarding errors, warnings and info messages to Timber, setting a tag
 * before each log call.
 */
package app.logging

import app.logging2.Logger2
import timber.log.Timber

class AppLogger : Logger2 {

    override fun logError(tag: String, msg: String, e: Throwable?) {
        Timber.tag(tag)
        Timber.e(e, msg)
    }

    override fun logWarning(tag: String, msg: String) {
        Timber.tag(tag)
        Timber.w(msg)
    }

    override fun logInfo(s: String) {
        // logInfo takes no tag parameter, so every info message goes out under this one fixed tag.
        Timber.tag("ToggleDownloadUC")
        Timber.i(s)
    }

}
