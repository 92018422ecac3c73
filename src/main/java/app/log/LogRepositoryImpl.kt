package app.log

import app.logging2.Logger2

/**
 * Implements logging2.Logger2 by forwarding to app.logging2.Logger2, a different interface with
 * the same simple name.
 */
class LogRepositoryImpl(
  val logDataSource: Logger2,
) : logging2.Logger2 {
  override fun logError(tag: String, msg: String, e: Throwable?) {
    logDataSource.logError(tag, msg, e)
  }

  override fun logInfo(tag: String, msg: String) {
    logDataSource.logWarning(tag, msg)
  }

  override fun logDebug(msg: String) {
    logDataSource.logInfo(msg)
  }
}
