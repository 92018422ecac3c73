/*
 * Fetches one page of T for a query; the list may be null.
 */
package app.parsing

    interface Fetcher<Q, T> {
        suspend fun fetch(query: Q, page: Int): List<T>?
    }
