package app.remote.content

/**
 * Wraps resolveBrandById so it can be passed as a suspend function value.
 */
private class AudioResolveBrandByIdReference(private val outer: AudioRetrofitSource) : suspend (String) -> Any {
    override suspend operator fun invoke(brandId: String): Any = outer.brandLocalSource.resolveBrandById(brandId)
}
