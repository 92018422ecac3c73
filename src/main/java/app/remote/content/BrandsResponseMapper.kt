/*
 * Converts a BrandsResponse into domain Brand objects, and gives an empty list when the response
 * has no results.
 */
package app.remote.content

import app.content.mapper.toDomain
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.framework.network.model.content.BrandsResponse

class BrandsResponseMapper {
    // Brands that cannot be mapped are skipped.
    operator fun invoke(it: BrandsResponse): List<Brand> {
        return it.results?.mapNotNull { it.toDomain() } ?: emptyList()
    }
}
