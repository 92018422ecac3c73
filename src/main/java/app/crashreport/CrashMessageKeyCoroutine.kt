package app.crashreport

class CrashMessageKeyCoroutine(
    private val source: CrashlyticsDataSource,
    private val message: String
) {

    // Values that are too long keep only their head and tail.
    fun invokeSuspend() {
        // Empty becomes "?". A message as long as the limit is cut too: with 6, "abcdefg" gives
        // "abc...efg".
        this.source.crashlytics.setUserId(
            if (this.message.length == 0) "?"
            else if (message.length < source.maxMessageLength)
                this.message
            else  this.message.take(this.source.maxMessageLength / 2) + "..." + this.message.takeLast(
                this.source.maxMessageLength / 2)
        )
    }
}
