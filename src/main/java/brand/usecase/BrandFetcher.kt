/*
 * Suspends to fetch data for a brand, untyped and possibly null.
 */
package brand.usecase

import it.android.gedi.onepodcast.domain.model.content.Brand

interface BrandFetcher  {
    suspend fun fetchBrand(brand: Brand): Any?
}
