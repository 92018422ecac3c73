/*
 * Wraps the remote syncBrand call for one brand as a NetworkBoundResource of songs; only
 * createCall is overridden.
 */
package app.repository

import app.content.OnAirSong
import app.network.NetworkBoundResource
import it.android.gedi.onepodcast.domain.model.content.Brand

class PastPlaylistFetch(
    private val repository: OnAirRadioRepositoryImpl,
    private val brand: Brand
) : NetworkBoundResource<List<OnAirSong>>() {
    override suspend fun createCall() = repository.remoteSource.syncBrand(brand)
}
