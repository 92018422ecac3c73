package usecase

import it.android.gedi.onepodcast.domain.model.content.OnAirRadio

interface GetSingleOnAirRadioUseCase {
    // The brand is looked up by its name; null when the brand is unknown.
    suspend operator fun invoke(brandName: String): OnAirRadio?
}
