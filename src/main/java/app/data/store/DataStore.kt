package app.data.store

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
 * A store of resume data: the device's (guests) or the signed-in user's remote one. Writes report
 * their progress as a flow of LoadState; reads return null when nothing is saved.
 */
interface DataStore {
    suspend fun getLastPlayingAudio(user: UserAuth?): LastPlayingResume?
    suspend fun saveLastPlayingAudio(user: UserAuth?, entry: LastPlayingResume): Flow<LoadState>
    suspend fun getAudioState(user: UserAuth?, audioId: String): AudioState?
    suspend fun saveAudioState(user: UserAuth?, audioId: String, seconds: Long): Flow<LoadState>
    suspend fun getLastAudio(user: UserAuth?, section: SectionType): LastAudioResume?
    suspend fun getLastAudios(user: UserAuth?, section: SectionType): Flow<List<LastAudioResume>>
    suspend fun saveLastAudioBySection(user: UserAuth?, audioId: String, content: ContentType): Flow<LoadState>
    suspend fun deleteAudioFromSection(user: UserAuth?, audioId: String, sectionKey: String): Flow<LoadState>
    suspend fun deleteAllListenedAudios(user: UserAuth?): Flow<LoadState>
    suspend fun saveLastParentState(user: UserAuth?, id: String, parentType: ParentType): Flow<LoadState>
    suspend fun saveState(user: UserAuth?, id: Long, last: Long, parentType: ParentType): Flow<LoadState>
    /**
     * A successful read can still be null: nothing saved for that container.
     */
    suspend fun getSingleAudioContainerState(user: UserAuth?, id: String, parentType: ParentType): AudioContainerState?
    suspend fun getAudioContainersState(user: UserAuth?, limit: Int): Flow<List<AudioContainerState>>
}
