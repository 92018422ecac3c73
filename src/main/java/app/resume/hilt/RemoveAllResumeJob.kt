package app.resume.hilt

import android.app.Dialog
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeVM
import kotlinx.coroutines.flow.FlowCollector
import model.LoadState

/**
 * Job that deletes all listened audios history and dismisses dialog when the state becomes [LoadState.Ready]
 */
class RemoveAllResumeJob(
        private val vm: ResumeVM,
        private val dialog: Dialog
) {

    suspend fun run() {
        // collect suspends until the deletion flow completes.
        vm.deleteAllListenedAudiosHistoryUC(false).collect(DialogDismissCollector(dialog))
    }

    class DialogDismissCollector(private val dialog: Dialog) : FlowCollector<LoadState> {
        override suspend fun emit(value: LoadState) {
            // Other states, failures included, leave the dialog open.
            if (value == LoadState.Ready) dialog.dismiss()
        }
    }
}
