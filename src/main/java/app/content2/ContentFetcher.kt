/*
 * Declares a suspending lookup that returns an untyped result, or null, for a string id.
 */
package app.content2

interface ContentFetcher {
    suspend fun fetch(id: String): Any?
}
