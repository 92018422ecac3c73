package content.source

import it.android.gedi.onepodcast.domain.model.content.Brand

/**
 * A source of content for the application.
 */
interface ContentSource {
    /**
     * Fetch brand content
     */
    suspend fun fetchBrands(brands: List<Brand>)

    /**
     * Fetch featured content
     */
    suspend fun fetchFeaturedContent(): List<Brand>

    /**
     * Fetch home content
     */
    suspend fun fetchHomeContent()

    /**
     * Fetch content for the given brand
     */
    suspend fun fetchBrandContent(brand: Brand)

    /**
     * Fetch brand content by id
     */
    suspend fun fetchBrandById(id: String): Brand?
}
