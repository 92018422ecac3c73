package resume

import kotlinx.coroutines.flow.FlowCollector
import model.LoadState

/**
 * Removes only the rows for sectionId, between the Loading and Ready emissions.
 */
suspend fun ResumeListeningRoomSource.deleteAudioFromSectionContinuation(
    flowCollector: FlowCollector<LoadState>,
    sectionId: String,
) {
    flowCollector.emit(LoadState.Loading)

    lastBySectionDao.deleteSection(sectionId)

    flowCollector.emit(LoadState.Ready)
}
