package app.usecase

import audio.state.LastAudioBySectionInfo
import kotlinx.coroutines.flow.Flow
import model.LoadState

interface SaveLastAudioBySectionUseCase {
    suspend fun saveLastAudioBySection(sectionState: LastAudioBySectionInfo): Flow<LoadState>

    // The playback saver calls the use case directly.
    suspend operator fun invoke(sectionState: LastAudioBySectionInfo) = saveLastAudioBySection(sectionState)
}
