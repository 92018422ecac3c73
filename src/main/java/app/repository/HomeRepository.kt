package app.repository

import app.content.DJHomeContent

/**
 * The station's home page: featured programs and podcast series.
 */
interface HomeRepository {
    suspend fun getHomeContent(): DJHomeContent?
}
