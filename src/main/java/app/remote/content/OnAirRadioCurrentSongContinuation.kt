/*
 * Wraps the source's current-song request as a suspend callable, always passing null.
 */
package app.remote.content

class OnAirRadioCurrentSongContinuation(private val source: OnAirRadioRetrofitSource) {
    suspend operator fun invoke() = source.getCurrentSong(null)
}
