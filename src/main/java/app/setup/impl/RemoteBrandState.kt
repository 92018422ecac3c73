package app.setup.impl

/**
 * The splash's view of the brands once remote config is known: skipLoadingBrands when brands are
 * there and the app may go on, syncBrands while remote config is still loading.
 */
data class RemoteBrandState(
    val skipLoadingBrands: Boolean,
    val syncBrands: Boolean,
)
