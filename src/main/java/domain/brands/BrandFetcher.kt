/*
 * Declares one suspend fetch of a nullable string for a brand, page code and optional domain.
 */
package domain.brands

import app.navigation.PageCode
import it.android.gedi.onepodcast.domain.model.content.Brand

interface BrandFetcher {
  suspend fun fetchBrand(brand: Brand, pageCode: PageCode, brandDomain: String?): String?
}
