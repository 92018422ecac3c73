/*
 * Declares the audio data layer: inserting and updating audio rows and their parent rows, deleting
 * by id or parent id, and reading them back. One-shot reads suspend and return a single result.
 * Only the two list lookups return Flow, and they need no coroutine to be created.
 */
package app.audio

import database.AudioEntity
import database.AudioParentEntity
import kotlinx.coroutines.flow.Flow

/**
 * Writes are suspend functions. The two list lookups that return Flow are not suspend.
 */
abstract class AudioDao {

    abstract suspend fun insertAudio(audio: AudioEntity)

    abstract suspend fun insertAudioParent(audio: AudioParentEntity)

    abstract suspend fun updateAudio(audio: AudioEntity)

    abstract suspend fun updateAudioParent(audio: AudioParentEntity)

    abstract suspend fun deleteAudioById(id: String)

    abstract suspend fun deleteAudiosByParentId(parentId: Long)

    abstract fun getParentsByType(type: AudioParentEntity.ParentKind) : Flow<List<AudioParentEntity>>

    abstract suspend fun getAudioListByParentId(parentId: Long) : List<AudioEntity>

    abstract fun getAudiosByParentAndType(parentId: Long, type: AudioParentEntity.ParentKind): Flow<List<AudioEntity>>

    /**
     * The nullable return type means callers must handle a missing audio.
     */
    abstract suspend fun getAudioById(id: String): AudioEntity?

    abstract suspend fun getParentById(id: Long): AudioParentEntity?

    abstract suspend fun getProgramById(id: Long): AudioParentEntity?

    abstract suspend fun getAudioListByNullableParentId(parentId: Long?) : List<AudioEntity>
}
