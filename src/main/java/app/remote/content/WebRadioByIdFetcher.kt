package app.remote.content

import app.content.WebRadio
import app.content.mapper.toWebRadio
import it.android.gedi.onepodcast.domain.model.content.Brand
import kotlinx.coroutines.flow.FlowCollector

class WebRadioByIdFetcher(private val source: WebRadioRetrofitSource,
                          private val brand: Brand,
						  private val radioId: Long) {

	/**
	 * Richiede la web radio del brand con l'id indicato ed emette la prima ricevuta.
	 *
	 * @throws Exception la risposta non contiene alcuna web radio
	 */
	suspend operator fun invoke(collector: FlowCollector<WebRadio>) {
		// The radio id is sent as a string; only the first returned radio is used.
		val data = source.service.getWebRadio(brand.id, "$radioId")
		// Null and empty webRadios both throw, so nothing is emitted.
		val webRadio = data.data?.firstOrNull() ?: throw Exception("fetchRadioById failed because data array was empty")
		collector.emit(webRadio.toWebRadio(brand))
	}

}
