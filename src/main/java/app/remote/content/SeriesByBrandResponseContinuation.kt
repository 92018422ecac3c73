/*
 * Maps a series response to its domain form, resolving each brand through the source's lookup by
 * brand id.
 */
package app.remote.content

import app.content.mapper.toDomain
import it.android.gedi.onepodcast.framework.network.model.content.SeriesResponse

internal class SeriesByBrandResponseContinuation(
    private val source: SeriesRetrofitSource,
) : suspend (SeriesResponse) -> Any? {
    override suspend fun invoke(response: SeriesResponse): Any? =
        response.toDomain(source::resolveBrandById)
}
