package brand.usecase

import it.android.gedi.onepodcast.domain.model.content.Brand

interface BrandContentFetcher  {
    /**
     * Both methods return Any?, so callers must cast the result and handle null.
     */
    suspend fun fetchBrandContent(brand: Brand, page: Long): Any?
    suspend fun fetchBrandContentByType(brand: Brand, type: String): Any?
}
