/*
 * Acts as a one-argument function whose behaviour is picked by action, casting target and the
 * argument per branch. Branch 0 starts clearing all resume history, branch 1 resumes a suspended
 * coroutine with the value, and branch 2 binds a source into a binder. Any other action records an
 * optional error and removes a file path from a shared collection.
 */
package app.resume.hilt

import android.app.Dialog
import androidx.lifecycle.viewModelScope
import binding.Binder
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeFragment
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import r0.h_2
import r0.n_2
import source.Source

/**
 * Single-argument callback shared by several callers; [action] selects the behaviour.
 */
class ResultHandler(private val target: Any?, private val action: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Covers the casts to CancellableContinuation<Any?> and n_2<Any?>, whose type arguments cannot
     * be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (action) {
            0 -> {
                val dialog = value as Dialog
                val vm = (target as ResumeFragment).viewModel
                // Returns immediately, and the deletion is cancelled along with the view model's
                // scope.
                vm.viewModelScope.launch(Dispatchers.IO) {
                    RemoveAllResumeJob(vm, dialog).run()
                }
                return Unit
            }
            1 -> {
                (target as CancellableContinuation<Any?>).resume(value)
                return Unit
            }
            2 -> {
                (value as Binder).bind(target as Source)
                // This branch returns null, whereas the other branches return Unit.
                return null
            }
            else -> {
                // A null error skips the state update but still releases the path below.
                val error = value as Throwable?
                val store = target as n_2<Any?>
                // Publishes the failure to the store's state before releasing its file
                if (error != null) {
                    store.f.value = h_2<Any?>(error)
                }
                // Holding n_2.j serialises this removal with any other code locking the same
                // object.
                synchronized(n_2.j) {
                    n_2.i.remove(store.c().absolutePath)
                }
                return Unit
            }
        }
    }
}
