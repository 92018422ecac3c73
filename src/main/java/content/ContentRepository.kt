package content

import app.audio.local.AudioFlowMapper
import app.content.PlayableItem
import app.navigation.ParentTypeFilter
import kotlinx.coroutines.flow.Flow
import it.android.gedi.onepodcast.domain.model.content.Audio

/**
 * Content lookup, observation and removal by numeric id or name; most calls return Any, so callers
 * cast the result.
 */
interface ContentRepository {

    suspend fun fetchById(id: Long): Any

    suspend fun fetchByName(name: String): Any

    /**
     * Emits the playable items that pass the parent type filter.
     */
    fun observeAll(filter: ParentTypeFilter): Flow<List<PlayableItem>>

    fun observeById(id: Long, filter: ParentTypeFilter): AudioFlowMapper

    suspend fun deleteAudio(audio: Audio):Any

    suspend fun saveAudio(audio: Audio):Any

    suspend fun removeByName(printName: String):Any

    suspend fun removeById(id: Long):Any

}
