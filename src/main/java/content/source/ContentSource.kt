package content.source

import it.android.gedi.onepodcast.domain.model.content.Brand
import java.io.Serializable

/**
 * A source of content for the application.
 */
interface ContentSource {
    /**
     * Fetch brand content
     */
    suspend fun fetchBrands(brands: List<Brand>): Any

    /**
     * Fetch featured content
     */
    suspend fun fetchFeaturedContent(): Serializable

    /**
     * Fetch home content
     */
    suspend fun fetchHomeContent(): Any

    /**
     * Fetch content for the given brand
     */
    suspend fun fetchBrandContent(brand: Brand): Any

    /**
     * Fetch brand content by id
     */
    suspend fun fetchBrandById(id: String): Serializable
}
