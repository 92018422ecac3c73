package resume

import kotlinx.coroutines.flow.FlowCollector
import model.LoadState

/**
 * Removes only the row of this audio id (the key of LastBySection), between the Loading and Ready
 * emissions.
 */
suspend fun ResumeListeningRoomSource.deleteAudioFromSectionContinuation(
    flowCollector: FlowCollector<LoadState>,
    sectionId: String,
) {
    flowCollector.emit(LoadState.Loading)

    lastBySectionDao.deleteById(sectionId)

    flowCollector.emit(LoadState.Ready)
}
