package logging

import timber.log.Timber

/**
 * The app's logging front: every call goes to Timber, so what is printed depends on the planted
 * trees. A tag set through tag(), t(), setTag() or the tag property applies to the next call on
 * the same thread only, as with Timber.tag.
 */
object Logger {
    // Some callers reach the logger through a holder (Logger.logger, .instance, .tree): all are this object.
    val logger: Logger get() = this
    val instance: Logger get() = this
    val tree: Logger get() = this

    var tag: String? = null
        @JvmName("assignTag")
        set(value) {
            field = value
            if (value != null) Timber.tag(value)
        }

    fun tag(tag: String): Timber.Tree = Timber.tag(tag)

    fun t(tag: String): Timber.Tree = Timber.tag(tag)

    fun setTag(tag: String) {
        this.tag = tag
    }

    // log, d and debug are the debug level.
    fun log(message: String?, vararg args: Any?) = Timber.d(message, *args)

    fun log(t: Throwable) = Timber.d(t)

    fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)

    fun d(t: Throwable) = Timber.d(t)

    fun debug(message: String?) = Timber.d(message)

    fun i(message: String?) = Timber.i(message)

    fun info(message: String?) = Timber.i(message)

    fun warn(message: String?) = Timber.w(message)

    fun e(message: String?) = Timber.e(message)

    fun e(t: Throwable) = Timber.e(t)

    fun e(t: Throwable, message: String?) = Timber.e(t, message)

    fun error(message: String?) = Timber.e(message)

    fun error(t: Throwable) = Timber.e(t)

    fun logError(message: String?) = Timber.e(message)

    fun logException(t: Throwable) = Timber.e(t)
}
