package webradio

import app.content.WebRadio
import app.domain.repository.WebRadioRepository
import brand.usecase.BrandContentFetcher
import it.android.gedi.onepodcast.domain.model.content.Brand

/**
 * One web radio of a brand by its id.
 */
class AudiosByCodeUseCase(private val repository: WebRadioRepository) : BrandContentFetcher {
    override suspend fun fetchBrandContent(brand: Brand, page: Long): WebRadio? = repository.getBrandPage(brand, page)

    /**
     * Stored favourites and resume entries carry the id as text; text that is not an id finds
     * nothing.
     */
    override suspend fun fetchBrandContentByType(brand: Brand, type: String): WebRadio? =
        type.toLongOrNull()?.let { repository.getBrandPage(brand, it) }
}
