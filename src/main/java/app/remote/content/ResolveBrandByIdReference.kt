package app.remote.content

/**
 * Wraps resolveBrandById so it can be passed as a suspend function value.
 */
private class ResolveBrandByIdReference(private val outer: SearchRetrofitSource) : suspend (String) -> Any {
    override suspend operator fun invoke(brandId: String): Any = outer.brandLocalSource.resolveBrandById(brandId)
}
