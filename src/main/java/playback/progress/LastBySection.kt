/*
 * Pairs an id and a section with a timestamp, as plain JVM fields.
 */
package playback.progress

data class LastBySection(
    @JvmField val id:String,
    @JvmField val section: String,
    @JvmField val timeStamp:Long
)
