/*
 * Record of brand, id, seconds and type; the no-argument constructor sets empty strings and
 * seconds -1.
 */
package audio.state

data class LastPlayingResume(
    val brand: String,
    val id: String,
    val seconds: Long,
    val type: String
) {
    constructor() : this("", "", -1L, "")
}
