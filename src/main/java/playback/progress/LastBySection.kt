package playback.progress

/**
 * Pairs an id with its section and a Long timestamp.
 */
data class LastBySection(
    val id:String,
    val section: String,
    val timeStamp:Long
)
