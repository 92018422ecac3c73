/*
 * Saves a LastBySection record, keyed by roomKey, for the category of a content section. It emits
 * Loading first, then Ready after the source call, or Idle when the section has no category.
 */
package resume

import app.navigation.ContentType
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import model.Category
import model.LoadState
import playback.progress.LastBySection
import java.util.Date

class SaveLastAudioBySection(
    private val section: ContentType,
    private val roomKey: String,
    private val source: ResumeListeningRoomSource,
) {
    suspend operator fun invoke(scope: FlowCollector<LoadState>) {
        scope.emit(LoadState.Loading)

        val category: Category? = section.category()
        // A null category ends the call with Idle instead of Ready, so collectors still leave the
        // Loading state, and nothing is written.
        if (category == null) {
            Logger.log("Section is null for type: $section")
            scope.emit(LoadState.Idle)
            return
        }

        val dto = LastBySection(
            id = roomKey,
            section = category.value,
            timeStamp = Date().time
        )
        source.withTransaction(dto, category)
        scope.emit(LoadState.Ready)
    }
}
