package podcast

import data.result.DataResult
import it.android.gedi.onepodcast.domain.model.content.Brand

/**
 * The brands of the content API.
 */
interface CatalogApi {
    suspend fun fetchAll(): DataResult<List<Brand>>

    suspend fun fetchBrandById(key: String): DataResult<Brand>
}
