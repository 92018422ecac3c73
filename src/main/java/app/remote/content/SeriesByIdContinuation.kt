/*
 * Maps one remote series to its domain form, resolving brands through the source's by-id lookup,
 * and yields a Serializable or null.
 */
package app.remote.content

import app.content.mapper.toDomain
import it.android.gedi.onepodcast.framework.network.model.content.SeriesRemote
import java.io.Serializable

internal class SeriesByIdContinuation(
    private val source: SeriesRetrofitSource,
) : suspend (SeriesRemote) -> Serializable? {
    override suspend fun invoke(series: SeriesRemote): Serializable? =
        series.toDomain(source::resolveBrandById)
}
