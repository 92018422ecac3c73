/*
 * Fulfils BrandFetcher by passing fetchBrand straight to the repository's fetchBrandPlaylist and
 * returning its result unchanged.
 */
package app.webradio.detail

import it.android.gedi.onepodcast.domain.model.content.Brand
import app.domain.repository.WebRadioRepository
import brand.usecase.BrandFetcher

class GetWebRadioMetaUCImpl(
    private val webRadioRepository: WebRadioRepository
): BrandFetcher {

    override suspend fun fetchBrand(brand: Brand) = webRadioRepository.fetchBrandPlaylist(brand)

}
