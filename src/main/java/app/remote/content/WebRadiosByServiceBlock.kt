package app.remote.content

import it.android.gedi.onepodcast.domain.model.content.Brand

/**
 * The request is keyed by brand.id alone.
 */
class WebRadiosByServiceBlock(private val source: WebRadioRetrofitSource,
							  private val brand: Brand) {

	/**
	 * Richiede al servizio remoto le web radio del brand indicato.
	 */
	suspend operator fun invoke() = source.service.getWebRadios(brand.id)

}
