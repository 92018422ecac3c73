/*
 * Answers a brand's web radios by handing the brand straight to the repository's playlist fetch.
 */
package webradio

import app.content.WebRadio
import app.domain.repository.WebRadioRepository
import brand.usecase.BrandFetcher
import it.android.gedi.onepodcast.domain.model.content.Brand

/**
 * All web radios of a brand.
 */
class WebRadiosUseCase(private val repository: WebRadioRepository) : BrandFetcher {
    /**
     * A null from the repository is returned unchanged.
     */
    override suspend fun fetchBrand(brand: Brand): List<WebRadio>? = repository.fetchBrandPlaylist(brand)
}
