/*
 * Runs one of three actions chosen by t on the captured object, which must be of the matching type
 * or the cast throws: 0 clears AuthImpl.initialized, 1 resolves a File and registers its absolute
 * path as active, any other value builds a PagingFlow over a SeeAllSearchVM.
 */
package auth

import java.io.File
import it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchVM
import paging.PagingFlow
import search.EpisodesFlowLambda

class SwitchSupplier(
    private val capturedThis: Any,
    private val t: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (t) {
            0 -> {
                (capturedThis as AuthImpl).initialized = false
                Unit
            }

            1 -> {
                val file = (capturedThis as r0.n_2).a.invoke() as File
                val absolutePath = file.absolutePath
                // Check and add share one lock, so a path that is already active makes check throw
                // IllegalStateException.
                synchronized(r0.n_2.j) {
                    val activeFiles = r0.n_2.i
                    check(!activeFiles.contains(absolutePath)) {
                        "There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                    }
                    activeFiles.add(absolutePath)
                }
                file
            }

            else -> {
                val seeAllSearchVM = capturedThis as SeeAllSearchVM
                seeAllSearchVM.refreshVisible.f(true)
                PagingFlow(EpisodesFlowLambda(seeAllSearchVM))
            }
        }
    }
}
