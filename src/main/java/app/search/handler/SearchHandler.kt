/*
 * Contract for a search handler that can be reset, process a Notification2, and load.
 */
package app.search.handler

import app.notification2.Notification2

interface SearchHandler {

    fun reset()
    suspend fun process(lambda: Notification2): Any?
    suspend fun load(): Any?
}
