/*
 * Logs each message at debug level under a fixed tag, as a (String) -> Unit function.
 */
package playback

import logging.Logger as Logger2

object TestChangeLogger : (String) -> Unit {
    override fun invoke(msg: String) {
        Logger2.tag("TRITON-TEST-CHANGE")
        Logger2.debug("$msg")
    }
}
