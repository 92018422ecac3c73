/*
 * Writes the current time under the "last" node for the section's category, keyed by the section
 * key, and reports progress as a LoadState flow. It yields only Idle when no root reference
 * exists. Otherwise it emits Loading and relays states from observeLastAudio, writing the
 * timestamp and emitting that write's outcome for each Ready. A section without a category emits
 * Idle after Loading.
 */
package app.resume2

import app.auth.model.UserAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import model.LoadState
import app.navigation.ContentType
import app.network.awaitAndGetState
import java.util.Date

class SaveLastAudioBySection(
    private val dataSource: PodcastTreeImpl,
    private val containerStore: UserAuth,
    private val sectionRef: ContentType,
    private val sectionKey: String
) {
    suspend operator fun invoke(): Flow<LoadState> {
        val rootRef = dataSource.getDatabaseReference(containerStore) ?: return flowOf(LoadState.Idle)
        return flow {
            emit(LoadState.Loading)
            sectionRef
                .category?.let {
                    val lastSection = rootRef.child("last").child(it.value)

                    // Only obtaining the flow runs on the IO dispatcher; collecting it below
                    // happens in the flow's own context.
                    val isLastSectionReady = withContext(Dispatchers.IO) {
                        dataSource.observeLastAudio(lastSection, sectionKey)
                    }
                    // Once ready, stamp the section key with the current time; other states pass through
                    isLastSectionReady.collect {
                        if (it == LoadState.Ready) {
                            val task = lastSection.child(sectionKey).setValue(Date().time)
                            emit(awaitAndGetState(task))
                        } else {
                            emit(it)
                        }
                    }
                } ?: run {
                emit(LoadState.Idle)
            }
        }
    }
}
