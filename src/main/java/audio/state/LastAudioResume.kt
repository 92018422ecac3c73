/*
 * Immutable record of a string id, a seconds count and a timestamp.
 */
package audio.state

data class LastAudioResume(
    val id: String,
    val seconds: Long,
    val timeStamp: Long
)
