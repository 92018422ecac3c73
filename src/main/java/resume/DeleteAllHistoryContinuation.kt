/*
 * Clears four history and progress DAOs between the Loading and Ready emissions. If a delete
 * throws, the later deletes don't run and Ready isn't emitted.
 */
package resume

import kotlinx.coroutines.flow.FlowCollector
import model.LoadState

suspend fun ResumeListeningRoomSource.deleteAllListenedAudiosHistoryContinuation(flowCollector: FlowCollector<LoadState>) {
    flowCollector.emit(LoadState.Loading)

    lastBySectionDao.deleteAll()
    lastPlayingDao.deleteAll()
    audioProgressDao.deleteAll()
    containerProgressDao.deleteAll()

    flowCollector.emit(LoadState.Ready)
}
