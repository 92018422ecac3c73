/*
 * Starts a coroutine in the given scope that fetches a brand's songs through the owner's on-air
 * radio repository.
 */
package app.onair

import it.android.gedi.onepodcast.domain.model.content.Brand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class PlaylistDeferredCoroutine(
    private val scope: CoroutineScope,
    private val owner: CurrentOnAirSongUseCase,
    private val brand: Brand
) {
    /**
     * Each call starts a new job; await the Deferred.
     */
    operator fun invoke() = scope.async {
        owner.onAirRadioRepository.fetchSongs(brand)
    }
}
