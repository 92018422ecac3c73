package podcast

import data.result.DataResult
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.android.gedi.onepodcast.domain.model.content.Audio

/**
 * Audios of the content API: one by id, and a season's audios page by page.
 */
interface PodcastQueryApi {
    suspend fun fetchItem(podcastId: String): DataResult<Audio>

    suspend fun fetchListBySort(podcastId: String, sortType: SortType, page: Int, pageSize: Int?): DataResult<List<Audio>>
}
