package app.domain.repository

import app.content.PlayableItem
import app.navigation.ParentTypeFilter
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.domain.model.content.Program
import kotlinx.coroutines.flow.Flow

/**
 * Audios by id (network, cache or the local store when offline), the stored audios and their
 * parents, and a parent's audios page by page.
 */
interface AudioRepository {
    suspend fun fetchAudio(audioId: String): Audio?

    suspend fun removeAudio(audioId: String)

    suspend fun saveAudio(audio: Audio)

    fun observeAudiosByParent(parentId: Long, parentType: ParentTypeFilter): Flow<List<Audio>>

    fun observeAudioGroups(type: ParentTypeFilter): Flow<List<PlayableItem>>

    suspend fun getAudioPage(id: Long): Program?

    suspend fun getAudiosSorted(parentId: String, sortType: SortType, limit: Int, page: Int?): List<AudioContent>?
}
