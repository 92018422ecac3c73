package listeners

import android.app.Dialog
import android.view.View
import androidx.lifecycle.viewModelScope
import app.calendar.dialog.DialogBuilder
import app.navigation.ParentTypeFilter
import app.util.getFormattedString
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.account.download.DownloadFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The logo of the downloads screen: like the logos of the other account lists (notifications,
 * listening history) it asks for a confirmation and then empties the list, here by removing the
 * download of every episode of the listed programs and series. [kind] is the index the caller kept
 * from the shrinker's merged lambda class; the screen builds only this one (1).
 */
class LogoClickListener(
    private val fragment: DownloadFragment,
    @Suppress("unused") private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val builder = DialogBuilder.create(fragment.requireContext())
        builder.gravity = 17
        builder.setIcon(R.color.dialog_icon)
        builder.setMessage(R.string.delete_all_downloads_message)
        builder.cancelable = true
        builder.addButton(
            DialogBuilder.ButtonDescriptor(
                getFormattedString(R.string.dialog_button_confirm),
                R.color.dialog_button_text,
                R.color.dialog_confirm_background,
                ::removeAllDownloads
            )
        )
        builder.addButton(DialogBuilder.ButtonDescriptor(R.string.dialog_button_cancel, R.color.dialog_button_text, R.color.dialog_cancel_background))
        builder.show()
    }

    private fun removeAllDownloads(dialog: Dialog) {
        val vm = fragment.viewModel
        val state = vm.stateLiveData.value
        val parents = state?.programs.orEmpty().map { it.id to ParentTypeFilter.Programs } +
            state?.series.orEmpty().map { it.id to ParentTypeFilter.SeriesAndPlaylists }
        vm.viewModelScope.launch(Dispatchers.IO) {
            // The stored episodes of each parent, read once; each removal also drops the stored
            // episode, so the lists on screen empty as the store does.
            parents.forEach { (parentId, type) ->
                vm.getDownloadedContentUC.audioRepository.observeAudiosByParent(parentId, type).first()
                    .forEach { vm.removeDownloadUC.setDownloadState(it.id.toString(), false) }
            }
        }
        dialog.dismiss()
    }
}
