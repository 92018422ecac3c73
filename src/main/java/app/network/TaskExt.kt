/*
 * Waits for Play Services tasks, at most ten seconds, and turns the outcome into a LoadState:
 * Ready when every task succeeded, Failed on timeout, Idle otherwise. Already-complete tasks skip
 * the wait.
 */
package app.network

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import timber.log.Timber
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import model.LoadState
import com.google.firebase.database.DatabaseException
import java.util.concurrent.CancellationException

suspend fun awaitAndGetState(task: Task<Void?>): LoadState {
    if (!task.isComplete) {
        try {
            withTimeout(10000L) {
                task.await()
            }
        } catch (e: DatabaseException) {
            Timber.e(e)
            return LoadState.Idle
        } catch (e: TimeoutCancellationException) {
            Timber.e(e)
            return LoadState.Failed
        } catch (e: CancellationException) {
            Timber.e(e)
            return LoadState.Idle
        }
    }
    return if (task.isSuccessful) LoadState.Ready else LoadState.Idle
}

suspend fun awaitAndGetState(tasks: Collection<Task<Void?>>): LoadState {
    // An empty collection counts as all complete and then yields Ready.
    val allTasks = if (tasks.all { it.isComplete }) tasks else try {
        withTimeout(10000L) {
            // whenAllComplete succeeds even when tasks fail, so failures surface below.
            Tasks.whenAllComplete(tasks).await()
        }
    } catch (e: TimeoutCancellationException) {
        Timber.e(e)
        return LoadState.Failed
    } catch (e: CancellationException) {
        Timber.e(e)
        return LoadState.Idle
    }

    return if (allTasks.all { it.isSuccessful }) LoadState.Ready else LoadState.Idle
}
