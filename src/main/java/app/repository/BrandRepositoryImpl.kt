package app.repository

import content.source.ContentSource
import app.domain.repository.BrandRepository
import app.network.NetworkBoundResource
import podcast.CatalogApi
import it.android.gedi.onepodcast.domain.model.content.Brand

/** Brand repository backed by a remote and a local source
 * */
class BrandRepositoryImpl(
    private val brandRemoteSource: CatalogApi,
    private val brandLocalSource: ContentSource
) : BrandRepository {


    /**
     * Reads only the local source and returns null when the brand is not stored there.
     */
    override suspend fun getBrandById(brandId: String): Brand? =
        brandLocalSource.fetchBrandById(brandId)

    /**
     * Always resolves the fixed "garsatix" brand; skipCache true skips the local read and forces a
     * network call.
     */
    override suspend fun getGarsatixBrand(skipCache: Boolean) =
        BrandFetch(skipCache).load(false)


    override suspend fun getBrandList(): List<Brand>? =
        BrandListFetch().load(true)

    /**
     * Returns the list of [Brand] from the network, or from the local source
     * when [useCacheOnly] is off and it holds any brand
     * */
    inner class BrandListFetch : NetworkBoundResource<List<Brand>>() {

        // With this set, internalLoadFromDb yields null and shouldFetch is true, so the list
        // always comes from the network.
        private val useCacheOnly = true

        override fun shouldFetch(data: List<Brand>?) =
            useCacheOnly || data.isNullOrEmpty()

        override suspend fun internalLoadFromDb() =
            if (useCacheOnly) null else brandLocalSource.fetchFeaturedContent()

        override suspend fun createCall() = brandRemoteSource.fetchAll()

        // The fetched list replaces the stored brands in one step: loads that map their results
        // with the stored brands meanwhile never find the table emptied.
        override suspend fun onFetchComplete(data: List<Brand>) {
            brandLocalSource.fetchBrands(data)
        }
    }

    /**
     * Returns the [Brand] from the local source, or from the network when
     * it is missing or [skipCache] is set
     * */
    inner class BrandFetch(
        private val skipCache: Boolean
    ) : NetworkBoundResource<Brand>() {

        /**
         * Fetches when skipCache is set or the local source has no brand.
         */
        override fun shouldFetch(data: Brand?) =
            skipCache || data == null

        override suspend fun internalLoadFromDb(): Brand? =
            if (skipCache) null else brandLocalSource.fetchBrandById(brandId)

        override suspend fun createCall() = brandRemoteSource.fetchBrandById(brandId)

        override suspend fun onFetchComplete(data: Brand) {
            brandLocalSource.fetchBrandContent(data)
        }

        /**
         * Declared last but set during construction, before any load reads it.
         */
        val brandId = "garsatix"
    }
}
