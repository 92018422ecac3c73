package app.domain.repository

import it.android.gedi.onepodcast.domain.model.content.Brand

/**
 * The broadcasters: stored ones by id, the station's own brand and the full list from the API.
 */
interface BrandRepository {
    suspend fun getBrandById(brandId: String): Brand?

    suspend fun getGarsatixBrand(skipCache: Boolean): Brand?

    suspend fun getBrandList(): List<Brand>?

    // The favourites' music mixes look their brand up by calling the repository.
    suspend operator fun invoke(brandId: String) = getBrandById(brandId)
}
