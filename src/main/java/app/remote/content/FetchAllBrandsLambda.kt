/*
 * Calls getBrands on the brand service of the given BrandRetrofitSource.
 */
package app.remote.content

class FetchAllBrandsLambda(
    private val source: BrandRetrofitSource
) {
    suspend operator fun invoke(
    ) = source.brandService.getBrands()
}
