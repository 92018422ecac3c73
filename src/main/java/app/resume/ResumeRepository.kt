package app.resume

import app.auth.model.UserAuth
import app.navigation.ContentType
import app.navigation.ParentType
import app.navigation.SectionType
import audio.state.AudioContainerState
import audio.state.AudioState
import audio.state.LastAudioResume
import audio.state.LastPlayingResume
import kotlinx.coroutines.flow.Flow
import model.LoadState

/**
 * Resume positions, last-played audio and listening history. The first flag of each call picks
 * the device's store (true: guests, or a forced local write) over the signed-in user's remote one.
 */
interface ResumeRepository {
    suspend fun getLastPlaying(isGuest: Boolean, userAuth: UserAuth?): LastPlayingResume?

    suspend fun saveLastPlayingAudio(
        force: Boolean,
        userAuth: UserAuth?,
        lastPlayingAudio: LastPlayingResume
    ): Flow<LoadState>

    suspend fun getAudioState(isGuest: Boolean, userAuth: UserAuth?, audioId: String): AudioState?

    suspend fun saveAudioState(force: Boolean, userAuth: UserAuth?, resumeId: String, seconds: Long): Flow<LoadState>

    suspend fun getLastAudio(isGuest: Boolean, userAuth: UserAuth?, sectionType: SectionType): LastAudioResume?

    suspend fun getLastAudios(
        isGuest: Boolean,
        userAuth: UserAuth?,
        sectionType: SectionType
    ): Flow<List<LastAudioResume>>

    suspend fun saveLastAudioBySection(
        force: Boolean,
        userAuth: UserAuth?,
        sectionResumeId: String,
        sectionResumeType: ContentType
    ): Flow<LoadState>

    suspend fun deleteAudioFromSection(
        isGuest: Boolean,
        userAuth: UserAuth?,
        audioId: String,
        sectionKey: String
    ): Flow<LoadState>

    suspend fun deleteAllListenedAudios(isGuest: Boolean, userAuth: UserAuth?): Flow<LoadState>

    suspend fun saveLastParentState(force: Boolean, userAuth: UserAuth?, resumeId: String, type: ParentType): Flow<LoadState>

    suspend fun saveState(
        force: Boolean,
        userAuth: UserAuth?,
        resumeId: Long,
        lastResumeId: Long,
        type: ParentType
    ): Flow<LoadState>

    suspend fun getSingleState(force: Boolean, userAuth: UserAuth?, resumeId: String, type: ParentType): AudioContainerState?

    suspend fun getAudioContainersState(
        isGuest: Boolean,
        userAuth: UserAuth?,
        limit: Int
    ): Flow<List<AudioContainerState>>

    suspend fun setKeepSync(keep: Boolean, userAuth: UserAuth?)

    /**
     * Whether the signed-in user already has resume data remotely; null when it cannot be told.
     */
    suspend fun checkResume(userAuth: UserAuth?): Boolean?

    // Copies the device's resume data to the signed-in user's remote store.
    suspend fun uploadResume(userAuth: UserAuth?)
}
