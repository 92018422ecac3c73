package app.remote.content

import it.android.gedi.onepodcast.domain.model.content.Brand

internal class OnAirCurrentSongContinuation(
    private val source: OnAirRadioRetrofitSource,
    private val brand: Brand,
) : suspend () -> Any? {
    /**
     * Fetches the current on-air song for this brand's id.
     */
    override suspend fun invoke(): Any? = source.broadcastAirplayService.getOnAirSong(brand.id)
}
