package app.remote.content

import app.api.SeriesApi
import app.content.mapper.toDomain
import app.remote.SafeCallKt
import content.source.ContentSource
import podcast.SubscriptionApi

/**
 * Implementazione Retrofit del layer remoto per le serie.
 *
 * Le risposte di [SeriesApi] sono mappate con [toDomain], risolvendo il brand parent
 * tramite [brandLocalSource]. Tutte le chiamate sono protette da [safeCall].
 */
class SeriesRetrofitSource(
    private val service: SeriesApi,
    private val brandLocalSource: ContentSource
) : SafeCallKt(), SubscriptionApi {
    override suspend fun fetchSubscriptionPage(
        slug: String,
        offset: Int?,
        limit: Int?,
        filter: String?
    ) = safeCall {
        // Named arguments keep offset and limit from being swapped, since this method's parameter
        // order differs from the API's.
        service.getSeriesByBrandPage(
            brandSlug = slug,
            filter = filter,
            limit = limit,
            offset = offset
        )
    }.transform {
        // The parent brand is looked up in the local source by id, not fetched over the network.
        it.toDomain { brandLocalSource.getBrandById(it) }
    }

    /**
     * Arguments go to getSeriesByGenre by position, so their order must match that API method.
     */
    override suspend fun fetchSubscriptions(
        genre: String,
        start: Int,
        sort: Int?,
        filter: String?
    ) = safeCall { service.getSeriesByGenre(genre, start, sort, filter) }.transform {
        it.toDomain { brandLocalSource.getBrandById(it) }
    }

    override suspend fun fetchSubscriptionById(id: Long) = safeCall {
        service.getSeries(id.toString())
    }.transform {
        it.toDomain { brandLocalSource.getBrandById(it) }
    }
}
