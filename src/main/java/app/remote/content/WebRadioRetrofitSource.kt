package app.remote.content

import app.api.WebRadioApi
import app.content.mapper.toWebRadio
import app.remote.BaseRemoteSource
import app.result.ResultWrapper
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.framework.network.model.content.WebRadioResponse

class WebRadioRetrofitSource(
    val webRadioService: WebRadioApi
) : BaseRemoteSource() {

    /**
     * A missing radio list gives an empty list rather than a null, and every mapped radio carries
     * the requesting brand.
     */
    suspend fun fetchRadiosByService(brand: Brand): ResultWrapper<List<WebRadio>> =
        safeCall {
            webRadioService.getWebRadios(brand.id)
        }.transform<WebRadioResponse, List<WebRadio>> { response ->
            response.webRadios?.map { it.toWebRadio(brand) } ?: emptyList()
        }

    suspend fun getRadioByBroadcasterAndId(
        brand: Brand,
        radioId: Long
    ): ResultWrapper<WebRadio?> =
        safeCall {
            // The id is sent as text. Only the first radio in the reply is used, so a missing or
            // empty list yields null.
            webRadioService.getWebRadioResult(brand.id, radioId.toString())
        }.transform<WebRadioResponse, WebRadio?> { response ->
            response.webRadios?.firstOrNull()?.toWebRadio(brand)
        }
}
