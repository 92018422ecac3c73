/*
 * Contract for debug, error and info logging, where only error logging takes a throwable.
 */
package logging2

interface Logger2 {
    fun logDebug(message: String)
    fun logError(tag: String, message: String, throwable: Throwable?)
    fun logInfo(tag: String, message: String)
}
