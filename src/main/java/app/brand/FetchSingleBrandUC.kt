package app.brand

import app.domain.repository.BrandRepository
import it.android.gedi.onepodcast.domain.model.content.Brand

/** One brand by its id, null when the repository has none. */
class FetchSingleBrandUC(private val brandRepository: BrandRepository) {
    suspend operator fun invoke(brandId: String): Brand? = brandRepository.getBrandById(brandId)
}
