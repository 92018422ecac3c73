package content

import app.content.PlayableItem
import app.navigation.ParentTypeFilter
import kotlinx.coroutines.flow.Flow
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Program

/**
 * The audios stored on the device and their parents: lookup, observation and removal by numeric
 * id or name.
 */
interface ContentRepository {

    suspend fun fetchById(id: Long): List<Audio>

    suspend fun fetchByName(name: String): Audio?

    /**
     * Emits the playable items that pass the parent type filter.
     */
    fun getAllAudioParentByTypeAsFlow(filter: ParentTypeFilter): Flow<List<PlayableItem>>

    fun observeById(id: Long, filter: ParentTypeFilter): Flow<List<Audio>>

    suspend fun deleteAudio(audio: Audio)

    suspend fun saveAudio(audio: Audio)

    suspend fun removeByName(printName: String)

    suspend fun removeById(id: Long): Program?

}
