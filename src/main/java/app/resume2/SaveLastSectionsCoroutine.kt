/*
 * Writes the user's last-visited entries for four sections under the "last" child. It reports
 * progress as a flow of LoadState. The reference comes from the data source when invoke runs, and
 * if none is found only Idle is emitted. Otherwise it emits Loading, then the combined state of
 * all writes.
 */
package app.resume2

import app.auth.model.UserAuth
import java.util.HashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import model.LoadState
import app.network.awaitAndGetState

class SaveLastSectionsCoroutine(
    private val dataSource: PodcastTreeImpl,
    private val userKey: UserAuth,
    private val lastSections: HashMap<String, Map<String, Long>>
) {
    suspend operator fun invoke(): Flow<LoadState> {
        val ref = dataSource.getDatabaseReference(userKey)
            ?: return flowOf(LoadState.Idle)

        return flow {
            emit(LoadState.Loading)

            // A key missing from lastSections yields null, and setValue(null) deletes that child.
            // Keys other than these four are never written.
            val taskList = listOf(
                ref.child("last").child("series").setValue(lastSections["series"]),
                ref.child("last").child("pod").setValue(lastSections["pod"]),
                ref.child("last").child("rad").setValue(lastSections["rad"]),
                ref.child("last").child("mus").setValue(lastSections["mus"])
            )

            emit(awaitAndGetState(taskList))
        }
    }
}
