package resume

import app.navigation.ContentType
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import model.CategoryType
import model.LoadState
import playback.progress.LastBySection
import java.util.Date

class SaveLastAudioBySection(
    private val section: ContentType,
    private val roomKey: String,
    private val source: ResumeListeningRoomSource,
) {
    /**
     * Ready is emitted only after the transaction returns; if the transaction throws, the
     * collector is left at Loading.
     */
    suspend operator fun invoke(scope: FlowCollector<LoadState>) {
        scope.emit(LoadState.Loading)

        val category: CategoryType? = section.category()
        // A section with no category writes nothing and ends in Idle, not Ready.
        if (category == null) {
            Logger.log("Section is null for type: $section")
            scope.emit(LoadState.Idle)
            return
        }

        // Timestamp is wall-clock milliseconds at save time.
        val dto = LastBySection(
            section = roomKey,
            category = category.value,
            timestamp = Date().time
        )
        source.withTransaction(dto, category)
        scope.emit(LoadState.Ready)
    }
}
