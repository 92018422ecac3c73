package brand.usecase

import app.content.WebRadio
import it.android.gedi.onepodcast.domain.model.content.Brand

interface BrandContentFetcher  {
    /**
     * One web radio of the brand, by its numeric id or by the id as text; null when none.
     */
    suspend fun fetchBrandContent(brand: Brand, page: Long): WebRadio?
    suspend fun fetchBrandContentByType(brand: Brand, type: String): WebRadio?
}
