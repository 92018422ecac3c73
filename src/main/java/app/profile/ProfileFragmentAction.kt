package app.profile

import android.app.Dialog
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileFragment

/**
 * The confirm button of the profile screen's sign-out dialog (app.listeners2.ProfileDialogClickListener):
 * signs the user out and closes the dialog. [kind] is the index the caller kept from the
 * shrinker's merged lambda class; the screen builds only this one (1).
 */
class ProfileFragmentAction(
    private val fragment: ProfileFragment,
    @Suppress("unused") private val kind: Int
) : (Dialog) -> Unit {

    override fun invoke(dialog: Dialog) {
        fragment.viewModel.logout()
        dialog.dismiss()
    }
}
