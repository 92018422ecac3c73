/*
 * Looks up the brand matching the given name, then fetches that brand's on-air radio, or returns
 * null when no brand matches.
 */
package app.onair

import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import app.domain.repository.BrandRepository
import app.domain.repository.OnAirRadioRepository
import usecase.GetSingleOnAirRadioUseCase

class GetSingleOnAirRadioUCImpl(
    private val onAirRadioRepository: OnAirRadioRepository,
    private val brandRepository: BrandRepository
) : GetSingleOnAirRadioUseCase {

    override suspend fun invoke(brandName: String): OnAirRadio? {
        // A null brand skips the radio repository entirely.
        return brandRepository.getBrandById(brandName)?.let { brand ->
            onAirRadioRepository.fetchBrandOptional(brand)
        }
    }

}
