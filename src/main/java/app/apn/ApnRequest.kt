package app.apn

/**
 * The parts of a URL to be built: scheme, host, the path segments in order and the query
 * parameters.
 */
data class ApnRequest(
    val scheme: String,
    val host: String,
    val path: List<String> = emptyList(),
    val query: Map<String, String> = emptyMap(),
)
