/*
 * Loads one page of items; page and size may be null.
 */
package loader

interface PageLoader<T> {
    suspend fun loadPage(page: Int?, size: Int?): List<T>?
}
