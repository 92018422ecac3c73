/*
 * Immutable state for the web radio detail flow, holding loading, an error, or a page with its
 * latest metadata; getRepository returns that metadata.
 */
package app.webradio.detail

import app.content.WebRadio
import app.content.WebRadioMetadata
import brand.usecase.BrandContentSource

data class GetWebRadioDetailUCStateImpl(
    val webRadio: WebRadio? = null,
    val webRadioMeta: WebRadioMetadata? = null,
    override val isLoading: Boolean = false,
    override val error: Throwable? = null,

    ) : BrandContentSource {
    fun getLoading(): Boolean = isLoading
    override fun getRepository(): WebRadioMetadata? = webRadioMeta
}
