package app.remote.content

import app.api.SeriesApi
import app.content.mapper.toDomain
import app.remote.RemoteSource
import content.source.ContentSource
import it.android.gedi.onepodcast.domain.model.content.Brand
import podcast.SubscriptionApi

/**
 * Implementazione Retrofit del layer remoto per le serie.
 *
 * Le risposte di [SeriesApi] sono mappate con [toDomain], risolvendo il brand parent
 * tramite [brandLocalSource]. Tutte le chiamate sono protette da [safeCall].
 */
class SeriesRetrofitSource(
    val service: SeriesApi,
    private val brandLocalSource: ContentSource
) : RemoteSource(), SubscriptionApi {
    // Brands named in replies come from the local source only.
    suspend fun resolveBrandById(brandId: String): Brand? = brandLocalSource.fetchBrandById(brandId)

    override suspend fun fetchSubscriptionPage(
        slug: String,
        offset: Int?,
        limit: Int?,
        filter: String?
    ) = safeCall {
        // Named arguments keep offset and limit from being swapped, since this method's parameter
        // order differs from the API's.
        service.getSeriesByBrand(
            id = slug,
            publishedOn = filter,
            pagination_rows = limit,
            page = offset
        )
    }.transform {
        // The parent brand is looked up in the local source by id, not fetched over the network.
        it.toDomain { brandLocalSource.fetchBrandById(it) }
    }

    /**
     * Arguments go to getSeriesList by position: sort is the page size and start the page.
     */
    override suspend fun fetchSubscriptions(
        genre: String,
        start: Int,
        sort: Int?,
        filter: String?
    ) = safeCall { service.getSeriesList(sort, start, genre, filter) }.transform {
        it.toDomain { brandLocalSource.fetchBrandById(it) }
    }

    override suspend fun fetchSubscriptionById(id: Long) = safeCall {
        service.getSeries(id.toString())
    }.transform {
        it.toDomain { brandLocalSource.fetchBrandById(it) }
    }
}
