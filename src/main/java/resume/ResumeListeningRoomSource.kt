package resume

import androidx.room.withTransaction
import app.auth.model.UserAuth
import common.AudioContainerSection
import model.LoadState
import it.android.gedi.onepodcast.framework.database.OneDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import navigation.Audio
import app.navigation.ContentType
import app.navigation.SectionType
import app.playback.AudioSource
import app.playback.BrandDao
import app.playback.RemoteConfigDao
import app.playback.ResumeRepository
import playback.progress.AudioProgress
import playback.progress.ContainerProgress
import playback.progress.LastBySection
import source.LocalResumeSource
import audio.state.AudioContainerState
import audio.state.AudioState
import audio.state.LastAudioResume
import audio.state.LastPlayingResume

/**
 * Room-backed resume store. The UserAuth parameters never reach a DAO call, so every query reads
 * the same local rows whatever the user.
 */
internal class ResumeListeningRoomSource(
    private val db: OneDatabase,
    private val lastPlayingDao: ResumeRepository,
    private val lastBySectionDao: RemoteConfigDao,
    private val audioProgressDao: AudioSource,
    private val containerProgressDao: BrandDao
) : LocalResumeSource {

    override suspend fun observeLastPlayingAudio(
        user: UserAuth,
        currentState: LastPlayingResume
    ): Flow<LastPlayingResume?> = flow {
        // Emits a single null and completes. Later database changes are never delivered here.
        emit(null)
    }

    override suspend fun getLastPlayingAudio(current: UserAuth): LastPlayingResume? {
        // Returns null when no last-playing row has been saved.
        val entity = lastPlayingDao.get() ?: return null
        return LastPlayingResume(
            resumeSeconds = entity.seconds,
            brand = entity.brand,
            id = entity.id,
            parentType = entity.type
        )
    }

    override suspend fun observeAudioUpdate(
        `object`: UserAuth,
        parentId: String,
        type: String
    ): Flow<Unit> = flow {
        emit(Unit)
    }

    override suspend fun observeAudioStates(
        billing: UserAuth
    ): Flow<List<AudioState>> = flow {
        emit(emptyList())
    }

    override suspend fun saveAudioState(
        user: UserAuth,
        id: String,
        seconds: Long
    ) = flow<LoadState> {
        // Loading comes before the write and Success only after save returns. If save throws, the
        // flow fails and Success is never emitted.
        emit(LoadState.Loading)
        val localState = AudioProgress(
            id = id,
            seconds = seconds
        )
        audioProgressDao.save(localState)
        emit(LoadState.Success)
    }

    override suspend fun getAudioState(user: UserAuth, audioId: String): AudioState? {
        val localState = audioProgressDao.get(audioId)
        return localState?.let {
            AudioState(
                audioId = audioId.toLong(),
                resumeSeconds = it.seconds
            )
        }
    }

    override suspend fun getAllAudioStates(user: UserAuth): List<AudioState> {
        // Entries whose id is not numeric are skipped
        return audioProgressDao.getAll().mapNotNull { state ->
            try {
                AudioState(
                    audioId = state.id.toLong(),
                    resumeSeconds = state.seconds
                )
            } catch (e: NumberFormatException) {
                null
            }
        }
    }

    override suspend fun getSingleAudioContainerState(
        user: UserAuth,
        id: String,
        type: Audio
    ): AudioContainerState? {
        // Parsing runs before the lookup, so a non-numeric id throws even when nothing is saved.
        val containerId = id.toLong()
        val localState = containerProgressDao.get(type.name, containerId) ?: return null
        return AudioContainerState(
            containerId = id.toLong(),
            lastAudioId = localState.lastAudioId
        )
    }

    override suspend fun getAudioPosition(user: UserAuth, selectedTab: SectionType): LastAudioResume? {
        // With no current section the lookup key falls back to an empty string.
        val sectionKey = selectedTab.current()?.key.orEmpty()

        return lastBySectionDao.get(sectionKey)?.let { saved ->
            LastAudioResume(
                audioId = saved.id,
                resumeSeconds = -1L,
                timeStamp = saved.timeStamp
            )
        }
    }

    override suspend fun observeAudioPosition(
        user: UserAuth,
        selectedTab: SectionType
    ): Flow<LastAudioResume?> {
        val sectionKey = selectedTab.current()?.key.orEmpty()

        return lastBySectionDao.observe(sectionKey)
            .map { saved ->
                saved?.let {
                    LastAudioResume(
                        audioId = it.id,
                        resumeSeconds = -1L,
                        timeStamp = it.timeStamp
                    )
                }
            }
            .distinctUntilChanged()
    }

    override suspend fun observeLastSeries(
        user: UserAuth,
        limit: Int
    ): Flow<List<AudioState>> {
        // Each emission looks up every id one at a time. Ids with no saved progress are dropped,
        // and a non-numeric id makes getAudioState throw.
        return lastBySectionDao.observeLatest(limit, Audio.SERIES.name)
            .map { saved -> saved.map { it.id } }
            .map { ids -> ids.mapNotNull { id -> getAudioState(user, id) } }
    }

    override suspend fun getAllAudioContainersByType(user: UserAuth): Map<String, List<AudioContainerState>> {
        // Both keys are always present, even when empty. Rows whose section is neither key are
        // ignored.
        val sections = hashMapOf(
            "SERIES" to mutableListOf<AudioContainerState>(),
            "PLAYLIST" to mutableListOf<AudioContainerState>(),
        )

        containerProgressDao.getAll().forEach { progress ->
            sections[progress.section]?.add(
                AudioContainerState(
                    containerId = progress.containerId,
                    lastAudioId = progress.lastAudioId
                )
            )
        }

        return sections
    }

    override suspend fun getAllContainerStates(accountId: UserAuth): Map<String, Map<String, Long>> {
        // All four keys are always present. Rows from other sections are dropped, and a repeated
        // id within a section keeps the last timestamp read.
        val result = hashMapOf<String, MutableMap<String, Long>>(
            "series" to mutableMapOf(),
            "pod" to mutableMapOf(),
            "rad" to mutableMapOf(),
            "mus" to mutableMapOf()
        )

        lastBySectionDao.getAll().forEach { progress ->
            result[progress.section]?.put(progress.id, progress.timeStamp)
        }

        return result
    }

    override suspend fun saveAudioContainerState(
        accountId: UserAuth,
        containerId: Long,
        lastAudioId: Long,
        type: Audio
    ) = flow<LoadState> {
        // Same Loading, save, Success order as saveAudioState.
        emit(LoadState.Loading)
        val localState = ContainerProgress(
            containerId = containerId,
            lastAudioId = lastAudioId,
            section = type.name
        )
        containerProgressDao.save(localState)
        emit(LoadState.Success)
    }

    override suspend fun observeContainerState(
        accountId: UserAuth,
        containerId: String,
        type: Audio
    ): Flow<AudioContainerState?> = flow {
        emit(null)
    }

    override suspend fun observeContainerProgress(
        accountId: UserAuth,
        containerId: String,
        dataClass: ContentType
    ): Flow<ContainerProgress?> = flow {
        emit(null)
    }

    // Replaces the saved entry of a section inside one database transaction
    private suspend fun replaceLastBySection(saved: LastBySection, section: AudioContainerSection) {
        // Delete and save share one transaction, so readers never see the section empty, and a
        // failed save rolls back the delete.
        db.withTransaction {
            lastBySectionDao.deleteBySection(section.key)
            lastBySectionDao.save(saved)
        }
    }

}
