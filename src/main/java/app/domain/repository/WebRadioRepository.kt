package app.domain.repository

import app.content.WebRadio
import app.content.WebRadioMetadata
import it.android.gedi.onepodcast.domain.model.content.Brand
import kotlinx.coroutines.flow.Flow

/**
 * A brand's web radios, one of them by id (once or as a flow), and a web radio's song metadata.
 */
interface WebRadioRepository {
    suspend fun fetchBrandPlaylist(brand: Brand): List<WebRadio>?

    fun observeBrandPage(brand: Brand, offset: Long): Flow<WebRadio>

    suspend fun getBrandPage(brand: Brand, offset: Long): WebRadio?

    fun observeMetadata(metadataUrl: String): Flow<WebRadioMetadata>
}
