package app.resume

import android.app.Dialog
import androidx.lifecycle.viewModelScope
import app.resume.hilt.RemoveAllResumeJob
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeFragment
import kotlinx.coroutines.launch

/**
 * The confirm button of the listening history's "clear all" dialog (app.listeners2.MixedClickListener):
 * clears the history and closes the dialog once the store reports it done. [kind] is the index the
 * caller kept from the shrinker's merged lambda class; the screen builds only this one (0).
 */
class ResumeFragmentAction(
    private val fragment: ResumeFragment,
    @Suppress("unused") private val kind: Int
) : (Dialog) -> Unit {

    override fun invoke(dialog: Dialog) {
        val vm = fragment.viewModel
        // On the main dispatcher of viewModelScope, so the job may dismiss the dialog.
        vm.viewModelScope.launch { RemoveAllResumeJob(vm, dialog).run() }
    }
}
