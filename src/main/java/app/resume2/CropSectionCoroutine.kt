/*
 * Keeps a section map at no more than 24 entries by deleting its lowest-valued keys from userRef,
 * emitting Loading and then Ready or the state of those deletes.
 */
package app.resume2

import app.network.awaitAndGetState
import com.google.firebase.database.DatabaseReference
import kotlinx.coroutines.flow.FlowCollector
import model.LoadState

suspend fun FlowCollector<LoadState>.cropSectionIfNecessary(
    sections: Map<String, Long>,
    audioId: String,
    userRef: DatabaseReference
) {
    emit(LoadState.Loading)

    // With 30 entries and audioId absent, the 6 keys with the lowest values are removed, leaving
    // 24.
    if (sections.size < 25 || sections.keys.contains(audioId)) {
        emit(LoadState.Ready)
        return
    }

    // Entries with the lowest values come first
    val toDelete = sections.toList()
        .sortedBy { (_, value) -> value }
        .map { (key, _) -> key }
        .take(sections.size - 24)

    if (toDelete.isEmpty()) {
        emit(LoadState.Ready)
        return
    }
    emit(
        awaitAndGetState(toDelete.map { key ->
            userRef.child(key).setValue(null)
        })
    )
}
