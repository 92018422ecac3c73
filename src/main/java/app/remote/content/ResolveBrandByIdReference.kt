/*
 * Resolves a brand id to a Brand, or null, through the search source's local brand store.
 */
package app.remote.content

import it.android.gedi.onepodcast.domain.model.content.Brand

internal class ResolveBrandByIdReference(private val outer: SearchRetrofitSource) : suspend (String) -> Brand? {
    override suspend operator fun invoke(brandId: String): Brand? = outer.brandLocalSource.fetchBrandById(brandId)
}
