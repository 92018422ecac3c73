package app.logging2

// Logger con message + throwable opzionale
interface Logger2 {
    /**
     * logInfo takes only a tag, with no message.
     */
    fun logInfo(tag: String)
    fun logWarning(tag: String, message: String)
    /**
     * throwable may be omitted and defaults to null.
     */
    fun logError(tag: String, message: String, throwable: Throwable? = null)
}
