/*
 * Keeps listening-resume data in a local Room database and turns its rows into resume and state
 * objects. It covers four kinds of data, each behind its own DAO: the last playing audio, progress
 * per audio, the last audio per container, and recent entries per section. Read methods look rows
 * up by stored keys only, such as audio id, container id or section, and never use the passed
 * user. Write methods return cold flows that emit Loading, write, then emit Ready. Multi-step
 * writes are handed to package helpers, which receive this source, and section additions go
 * through withTransaction so they commit as one unit.
 */
package resume

import androidx.room.withTransaction
import app.auth.model.UserAuth
import model.Category
import model.LoadState
import it.android.gedi.onepodcast.framework.database.OneDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.navigation.ContentType
import app.navigation.ParentType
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
 * The DAO types are used under these names as they stand; each property serves one of the four
 * kinds of resume data named by the property.
 */
class ResumeListeningRoomSource(
    private val db: OneDatabase,
    // The save, delete and section helpers of this package reach the DAOs directly.
    internal val lastPlayingDao: ResumeRepository,
    internal val lastBySectionDao: RemoteConfigDao,
    internal val audioProgressDao: AudioSource,
    internal val containerProgressDao: BrandDao
) : LocalResumeSource {

    suspend fun observeLastPlayingAudio(
        user: UserAuth,
        currentState: LastPlayingResume
    ): Flow<LastPlayingResume?> = flow {
        emit(null)
    }

    override suspend fun getLastPlayingAudio(current: UserAuth?): LastPlayingResume? {
        // The single stored row is read with no key. When nothing has been saved yet, the result
        // is null rather than an empty resume.
        val entity = lastPlayingDao.get() ?: return null
        return LastPlayingResume(
            seconds = entity.seconds,
            brand = entity.brand,
            id = entity.id,
            type = entity.type
        )
    }

    // Writes the last-playing row; every guest saves under the same user.
    override suspend fun saveLastPlayingAudio(user: UserAuth?, entry: LastPlayingResume): Flow<LoadState> = flow {
        // The helper is built from this source and the entry, then run against this flow's
        // collector, so its emissions reach whoever collects. Nothing is saved until the returned
        // flow is collected.
        SaveLastPlayingAudio(this@ResumeListeningRoomSource, entry)(this)
    }

    suspend fun observeAudioUpdate(
        `object`: UserAuth,
        parentId: String,
        type: String
    ): Flow<Unit> = flow {
        emit(Unit)
    }

    suspend fun observeAudioStates(
        billing: UserAuth
    ): Flow<List<AudioState>> = flow {
        emit(emptyList())
    }

    override suspend fun saveAudioState(
        user: UserAuth?,
        id: String,
        seconds: Long
    ) = flow<LoadState> {
        // The flow is cold, so Loading is emitted and the row is written only on collection, and
        // every new collection writes again. If save throws, Ready is never emitted and the
        // exception reaches the collector.
        emit(LoadState.Loading)
        val localState = AudioProgress(
            audioId = id,
            seconds = seconds
        )
        audioProgressDao.save(localState)
        emit(LoadState.Ready)
    }

    override suspend fun getAudioState(user: UserAuth?, audioId: String): AudioState? {
        val localState = audioProgressDao.get(audioId)
        // The id is parsed only when a row was found, so a missing row gives null. Unlike
        // getAllAudios, a stored row whose id is not numeric makes toLong throw
        // NumberFormatException here. Example: "123" with a row saved at 40 seconds gives
        // AudioState(123, 40).
        return localState?.let {
            AudioState(
                id = audioId.toLong(),
                seconds = it.seconds
            )
        }
    }

    override suspend fun getAllAudios(): List<AudioState> {
        // Entries whose id is not numeric are skipped
        return audioProgressDao.getAll().mapNotNull { state ->
            try {
                AudioState(
                    id = state.audioId.toLong(),
                    seconds = state.seconds
                )
            } catch (e: NumberFormatException) {
                null
            }
        }
    }

    override suspend fun getSingleAudioContainerState(
        user: UserAuth?,
        id: String,
        type: ParentType
    ): AudioContainerState? {
        // The id is parsed before the lookup, so a non-numeric id throws before the DAO is
        // queried. Rows are keyed by the enum name plus the number: SERIES with "42" looks up
        // ("SERIES", 42), the same pair that saveState writes.
        val containerId = id.toLong()
        val localState = containerProgressDao.get(type.name, containerId) ?: return null
        return AudioContainerState(
            id = id.toLong(),
            last = localState.lastAudioId
        )
    }

    override suspend fun getLastAudio(user: UserAuth?, selectedTab: SectionType): LastAudioResume? {
        // When the tab's current() is null, orEmpty supplies the key instead of null.
        val sectionKey = selectedTab.current()?.value.orEmpty()

        // Only id and timeStamp come from the saved row; seconds is always set to -1 and is never
        // read from storage.
        return lastBySectionDao.get(sectionKey)?.let { saved ->
            LastAudioResume(
                id = saved.id,
                seconds = -1L,
                timeStamp = saved.timeStamp
            )
        }
    }

    // The section's newest audios, listened positions included.
    override suspend fun getLastAudios(user: UserAuth?, section: SectionType): Flow<List<LastAudioResume>> =
        SectionAudiosFlow(
            lastBySectionDao.observeLatest(SECTION_LIMIT, section.current()?.value.orEmpty()),
            section,
            this
        )

    override suspend fun saveLastAudioBySection(user: UserAuth?, audioId: String, content: ContentType): Flow<LoadState> =
        flow { SaveLastAudioBySection(content, audioId, this@ResumeListeningRoomSource)(this) }

    override suspend fun deleteAudioFromSection(user: UserAuth?, audioId: String, sectionKey: String): Flow<LoadState> =
        flow { deleteAudioFromSectionContinuation(this, audioId) }

    override suspend fun deleteAllListenedAudios(user: UserAuth?): Flow<LoadState> =
        flow { deleteAllListenedAudiosHistoryContinuation(this) }

    override suspend fun saveLastParentState(user: UserAuth?, id: String, parentType: ParentType): Flow<LoadState> =
        flow { SaveLastAudioContainer(parentType, id, this@ResumeListeningRoomSource)(this) }

    // The series listened to last, each with the audio to resume it from.
    override suspend fun getAudioContainersState(user: UserAuth?, limit: Int): Flow<List<AudioContainerState>> =
        SeriesStateFlow(
            PairFlow(lastBySectionDao.observeLatest(limit, ParentType.SERIES.category().value)),
            this
        )

    // Adds an entry to its section and crops the section, in one transaction.
    internal suspend fun withTransaction(item: LastBySection, currentListeningLimit: Category) {
        // Room commits the block as one unit and rolls it back if it throws, so the added entry
        // and the crop persist together or not at all.
        db.withTransaction { addAndCropIfNecessaryContinuation(item, currentListeningLimit) }
    }

    suspend fun observeAudioPosition(
        user: UserAuth,
        selectedTab: SectionType
    ): Flow<LastAudioResume?> {
        val sectionKey = selectedTab.current()?.value.orEmpty()

        // The DAO flow re-emits on database changes. Each value is mapped the same way as in
        // getLastAudio, and distinctUntilChanged drops any value equal to the previous one, so
        // collectors are not notified again for an unchanged row.
        return lastBySectionDao.observe(sectionKey)
            .map { saved ->
                saved?.let {
                    LastAudioResume(
                        id = it.id,
                        seconds = -1L,
                        timeStamp = it.timeStamp
                    )
                }
            }
            .distinctUntilChanged()
    }

    suspend fun observeLastSeries(
        user: UserAuth,
        limit: Int
    ): Flow<List<AudioState>> {
        // On each emission of the newest series entries, their ids are looked up in audio progress
        // through getAudioState. Ids without a progress row are dropped, so the list can be
        // shorter than limit. A non-numeric id that does have a row throws inside the flow.
        return lastBySectionDao.observeLatest(limit, ParentType.SERIES.category().value)
            .map { saved -> saved.map { it.id } }
            .map { ids -> ids.mapNotNull { id -> getAudioState(user, id) } }
    }

    override suspend fun getAllContainers(): Map<String, List<AudioContainerState>> {
        // Both keys are present even when no row matches them. Rows are grouped by their section
        // string, which saveState fills from the ParentType name. Any other section is dropped by
        // the safe call: rows (1, "SERIES") and (2, "OTHER") give SERIES=[1] and PLAYLIST=[].
        val sections = hashMapOf(
            "SERIES" to mutableListOf<AudioContainerState>(),
            "PLAYLIST" to mutableListOf<AudioContainerState>(),
        )

        containerProgressDao.getAll().forEach { progress ->
            sections[progress.section]?.add(
                AudioContainerState(
                    id = progress.containerId,
                    last = progress.lastAudioId
                )
            )
        }

        return sections
    }

    override suspend fun getAllSections(): Map<String, Map<String, Long>> {
        // Only these four section keys are kept, and rows of any other section are skipped. If one
        // id appears twice in the same section, the row that comes later from getAll overwrites
        // the earlier timeStamp.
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

    override suspend fun saveState(
        accountId: UserAuth?,
        containerId: Long,
        lastAudioId: Long,
        type: ParentType
    ) = flow<LoadState> {
        // This follows the same cold Loading, write, Ready sequence as saveAudioState. The section
        // is stored as type.name, which is the key that getSingleAudioContainerState and
        // getAllContainers match against.
        emit(LoadState.Loading)
        val localState = ContainerProgress(
            containerId = containerId,
            lastAudioId = lastAudioId,
            section = type.name
        )
        containerProgressDao.save(localState)
        emit(LoadState.Ready)
    }

    suspend fun observeContainerState(
        accountId: UserAuth,
        containerId: String,
        type: ParentType
    ): Flow<AudioContainerState?> = flow {
        emit(null)
    }

    suspend fun observeContainerProgress(
        accountId: UserAuth,
        containerId: String,
        dataClass: ContentType
    ): Flow<ContainerProgress?> = flow {
        emit(null)
    }

    // Replaces the saved entry of a section inside one database transaction
    private suspend fun replaceLastBySection(saved: LastBySection, section: Category) {
        db.withTransaction {
            lastBySectionDao.deleteBySection(section.value)
            lastBySectionDao.save(saved)
        }
    }

    private companion object {
        // The DAO crops each section to its 25 newest entries, so this reads the whole section.
        const val SECTION_LIMIT = 25
    }
}
