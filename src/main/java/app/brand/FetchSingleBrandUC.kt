package app.brand

import app.domain.repository.BrandRepository
import it.android.gedi.onepodcast.domain.model.content.Brand

/** One brand by its id, null when the repository has none. */
class FetchSingleBrandUC(private val brandRepository: BrandRepository) {
    suspend operator fun invoke(brandId: String): Brand? = brandRepository.getBrandById(brandId)

    /** The station's own brand: the stored one, else fetched from the API (and then stored). */
    suspend fun station(): Brand? = brandRepository.getGarsatixBrand(false)
}
