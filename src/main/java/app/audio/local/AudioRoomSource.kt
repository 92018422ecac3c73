/*
 * Room-backed content store that keeps audio rows and their parent rows (series, playlist or
 * program) through one DAO, converting entities to domain models with getBrandById as the brand
 * resolver. Writing an audio through deleteAudio inserts the audio, then looks up its parent in
 * the matching repository and inserts it as a parent entity. removeByName reads the audio before
 * deleting it, so the parent id is known for the orphan check. The flow queries support only the
 * SERIES and PROGRAM filters.
 */
package app.audio.local

import app.audio.AudioDao
import app.content.PlayableItem
import app.mapper.toEntity
import app.mapper.toParentEntity
import app.mapper.toDomain
import app.mapper.toProgramDomain
import app.mapper.toSeriesDomain
import app.navigation.ParentType
import app.navigation.ParentTypeFilter
import app.domain.PlaylistRepository
import app.domain.ProgramRepository
import app.content.SeriesRepository
import content.ContentRepository
import content.source.ContentSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Program
import database.AudioParentEntity

class AudioRoomSource(
    private val metadataDao: AudioDao,
    private val brandLocalSource: ContentSource,
    private val seriesRepository: SeriesRepository,
    private val playlistRepository: PlaylistRepository,
    private val programRepository: ProgramRepository
) : ContentRepository {

    /**
     * Passed as a function reference into every mapper, so each entity conversion can resolve its
     * brand by id.
     */
    internal suspend fun getBrandById(id: String) = brandLocalSource.fetchBrandById(id)

    override suspend fun deleteAudio(audio: Audio) {
        // Save Audio
        metadataDao.insertAudio(audio.toEntity())
        // Runs after the audio insert; an audio without parentInfo is stored alone.
        save(audio)
    }

    /**
     * Save the Series, Playlist, or Program an Audio is in
     * to the local database.
     *
     * @param audio: The audio whose parent is saved
     */
    private suspend fun save(audio: Audio) {
        val parentInfo = audio.parentInfo ?: return
        // If the matching repository returns null, the method returns without inserting a parent
        // row; the program lookup takes the id as a string.
        val row = when(parentInfo.type){
            ParentType.SERIES -> seriesRepository.getSeries(parentInfo.id, false)
            ParentType.PLAYLIST -> playlistRepository.fetchPlaylist(parentInfo.id)
            ParentType.PROGRAM -> programRepository.fetchProgram(parentInfo.id.toString())
        } ?: return

        metadataDao.insertAudioParent(row.toParentEntity())
    }

    override suspend fun saveAudio(audio: Audio) {
        // Calls updateAudio rather than insertAudio.
        metadataDao.updateAudio(audio.toEntity())
    }

    /**
     * mapNotNull drops rows whose mapping returns null, so the result can be shorter than the rows
     * read.
     */
    override suspend fun fetchById(id: Long): List<Audio> =
        metadataDao.getAudioListByParentId(id)
            .mapNotNull { it.toDomain(::getBrandById) }

    override suspend fun removeById(id: Long): Program? =
        metadataDao.getProgramById(id)?.toProgramDomain(::getBrandById)

    /**
     * Any filter other than SERIES or PROGRAM gives a flow emitting one empty list; the mapping
     * reruns on every emission.
     */
    override fun observeById(id: Long, parentType: ParentTypeFilter): Flow<List<Audio>> {
        return when(parentType){
            ParentTypeFilter.SERIES -> metadataDao.getAudiosByParentAndType(
                id,
                AudioParentEntity.ParentKind.SERIES
            )
            ParentTypeFilter.PROGRAM -> metadataDao.getAudiosByParentAndType(
                id,
                AudioParentEntity.ParentKind.PROGRAM
            )
            else -> flowOf(emptyList())
        }.map { list ->
            list.mapNotNull { it.toDomain(::getBrandById) }
        }
    }

    override suspend fun fetchByName(name: String): Audio? =
        metadataDao.getAudioById(name)?.toDomain(::getBrandById)

    override suspend fun removeByName(name: String) {
        // Read before the delete, because the parent id comes from this row.
        val audio = fetchByName(name)
        // Delete Audio
        metadataDao.deleteAudioById(name)
        // let runs even when the id is null; the null is dropped by the check in
        // deleteParentIfOrphaned.
        audio?.parentInfo?.id.let { deleteParentIfOrphaned(it) }
    }

    private suspend fun deleteParentIfOrphaned(parentId: Long?) {
        if (parentId == null) return

        // Check if parent still has other audios
        val remainingAudios = metadataDao.getAudioListByNullableParentId(parentId)

        // If no more present delete Parent
        if (remainingAudios.isNullOrEmpty())
            // Reached only when the query returned null or an empty list for parentId.
            metadataDao.deleteAudiosByParentId(parentId)
    }

    /**
     * Same filter split as observeById; other filters emit one empty list.
     */
    override fun getAllAudioParentByTypeAsFlow(type: ParentTypeFilter): Flow<List<PlayableItem>> = when(type){
        ParentTypeFilter.SERIES -> metadataDao.getParentsByType(AudioParentEntity.ParentKind.SERIES).map{ list ->
            list.mapNotNull {
                it.toSeriesDomain(::getBrandById)
            }
        }
        ParentTypeFilter.PROGRAM -> metadataDao.getParentsByType(AudioParentEntity.ParentKind.PROGRAM).map{ list ->
            list.mapNotNull {
                it.toProgramDomain(::getBrandById)
            }
        }

        else -> flowOf(emptyList())
    }
}
