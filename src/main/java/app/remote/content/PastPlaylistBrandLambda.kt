package app.remote.content

import it.android.gedi.onepodcast.domain.model.content.Brand

internal class PastPlaylistBrandLambda(
    private val source: OnAirRadioRetrofitSource,
    private val brand: Brand,
) : suspend () -> Any? {
    /**
     * Requests the past playlist for this brand's id from the airplay service.
     */
    override suspend fun invoke(): Any? = source.broadcastAirplayService.getPlaylist(brand.id)
}
