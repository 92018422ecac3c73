package app.domain.repository

import app.content.OnAirSong
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio

/**
 * What a brand's live channel airs: the song now, the slot now, and the songs already played.
 */
interface OnAirRadioRepository {
    suspend fun fetchBrandDetail(brand: Brand): OnAirSong?

    suspend fun fetchBrandOptional(brand: Brand): OnAirRadio?

    suspend fun getPastPlaylistOrEmpty(brand: Brand): List<OnAirSong>
}
