package app.usecase

import kotlinx.coroutines.flow.Flow
import model.LoadState

/**
 * Removes one audio from the last-listened list of one section (callers pass the audio id, then
 * the section key).
 */
interface DeleteAudioFromSectionUseCase {
    suspend operator fun invoke(sectionId: String, audioId: String): Flow<LoadState>
}
