package media.browsetree

import K0.w_2
import V1.p_2

/**
 * Season and episode lookups under a parent media id.
 */
interface SeriesTreeSource {
    suspend fun sendSeasonsResult(parentMediaId: String): p_2<w_2>

    suspend fun sendEpisodesBySeason(parentMediaId: String)
    fun getEpisodesPagingData(): p_2<w_2>

    suspend fun getSeasons(): List<w_2>
    suspend fun getEpisodes(): List<w_2>
}
