package app.remote.content

import app.api.WebRadioApi
import app.content.mapper.toWebRadio
import app.remote.RemoteSource
import app.content.WebRadio
import app.content.WebRadioMetadata
import data.result.DataResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import it.android.gedi.onepodcast.domain.model.content.Brand

class WebRadioRetrofitSource(
    val service: WebRadioApi
) : RemoteSource() {

    /**
     * A missing radio list gives an empty list rather than a null, and every mapped radio carries
     * the requesting brand.
     */
    suspend fun fetchRadiosByService(brand: Brand): DataResult<List<WebRadio>> =
        safeCall(WebRadiosByServiceBlock(this, brand)::invoke).transform { response ->
            response.data?.map { it.toWebRadio(brand) } ?: emptyList()
        }

    suspend fun getRadioByBroadcasterAndId(
        brand: Brand,
        radioId: Long
    ): DataResult<WebRadio> =
        safeCall {
            // The id is sent as text. Only the first radio in the reply is used, so a missing or
            // empty list yields null.
            service.getWebRadioResult(brand.id, radioId.toString())
        }.transform { response ->
            response.data?.firstOrNull()?.toWebRadio(brand)
        }

    /**
     * One web radio of a brand, read once; an empty reply ends the flow with an error.
     */
    fun observeRadio(brand: Brand, radioId: Long): Flow<WebRadio> =
        flow { WebRadioByIdFetcher(this@WebRadioRetrofitSource, brand, radioId)(this) }

    /**
     * The songs of a web radio now, next and before, read once from its own metadata URL.
     */
    fun getRadioMetadataInfo(metadataUrl: String): Flow<WebRadioMetadata> =
        flow { WebRadioMetadataFetcher(this@WebRadioRetrofitSource, metadataUrl)(this) }
}
