/*
 * Handles two click kinds. Kind 0 opens favourite series and playlists, and any other kind asks
 * for confirmation in a dialog over ProfileFragment. The confirm button is wired to
 * ProfileFragmentAction and the second button has no action, matching the dialogs in the other
 * listeners apart from the message.
 */
package app.listeners2

import android.view.View
import app.calendar.dialog.DialogBuilder
import app.profile.ProfileFragmentAction
import app.util.getFormattedString
import it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesController
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileFragment

class ProfileDialogClickListener(private val target:Any, private val kind:Int):View.OnClickListener {
   override fun onClick(v:View){
       when(kind){
           0-> FavoritesController.openSeriesAndPlaylists(target as FavoritesController, v)
           else-> {
               val fragment = target as ProfileFragment
               // requireContext throws if the fragment is not attached, so a click after detach
               // fails here.
               val context = fragment.requireContext()
               val builder = DialogBuilder.create(context)
               builder.gravity = 17
               builder.setIcon(2131099708)
               builder.setMessage(2132017419)
               builder.cancelable = true
               val confirmTextColor = 2131100530
               val confirmBackgroundColor = 2131100526
               // The action keeps the fragment, so confirming acts on the fragment that opened the
               // dialog.
               val onConfirm = ProfileFragmentAction(fragment, 1)
               val confirmText = getFormattedString(2132017429)
               builder.addButton(DialogBuilder.ButtonDescriptor(confirmText, confirmTextColor, confirmBackgroundColor, onConfirm))
               val secondText = 2132017425
               val secondTextColor = 2131100530
               val secondBackgroundColor = 2131100515
               builder.addButton(DialogBuilder.ButtonDescriptor(secondText, secondTextColor, secondBackgroundColor))
               builder.show()
           }
       }
   }
}
