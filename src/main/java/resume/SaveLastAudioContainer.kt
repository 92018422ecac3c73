/*
 * Does the same save as the section variant, but for a parent container. Its category is non-null,
 * so there is no Idle branch: Loading, then the source call, then Ready.
 */
package resume

import app.navigation.ParentType
import kotlinx.coroutines.flow.FlowCollector
import model.Category
import model.LoadState
import playback.progress.LastBySection
import java.util.Date

class SaveLastAudioContainer(
    private val container: ParentType,
    private val roomKey: String,
    private val source: ResumeListeningRoomSource,
) {
    suspend operator fun invoke(scope: FlowCollector<LoadState>) {
        scope.emit(LoadState.Loading)

        val category: Category = container.category()
        // timeStamp is the current time in epoch milliseconds, taken when the record is built.
        val dto = LastBySection(
            id = roomKey,
            section = category.value,
            timeStamp = Date().time
        )
        source.withTransaction(dto, category)
        scope.emit(LoadState.Ready)
    }
}
