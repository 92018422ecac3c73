/*
 * Exposes a brand's content for one page as a flow of sources.
 */
package brand.usecase

import kotlinx.coroutines.flow.Flow
import it.android.gedi.onepodcast.domain.model.content.Brand

interface BrandContentObserver  {
    fun observeBrandContent(brand: Brand, page: Long): Flow<BrandContentSource>
}
