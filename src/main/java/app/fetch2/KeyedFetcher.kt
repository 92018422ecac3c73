package app.fetch2

/**
 * fetch returns Any, so callers must cast the result.
 */
interface KeyedFetcher {

    suspend fun fetch(key: String): Any
}
