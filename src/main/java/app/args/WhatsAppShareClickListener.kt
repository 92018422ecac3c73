/*
 * Handles the WhatsApp button on the live player. It records a send action, then opens a WhatsApp
 * chat with the current item's phone if the item can be shared. Otherwise it shows a not-shareable
 * dialog. If WhatsApp is missing, the user gets a toast instead of the chat.
 */
package app.args

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.Toast
import app.dialogs.DialogButtonAction
import app.util.getFormattedString
import app.tracking2.PlayerActionParams
import app.tracking2.PlayerAction
import app.calendar.dialog.DialogBuilder
import app.calendar.dialog.DialogBuilder.ButtonDescriptor
import it.garsatix.radiodeejay.R

class WhatsAppShareClickListener(private val fragment: PlayerFragment) : View.OnClickListener {

  override fun onClick(view: View) {
    fragment.viewModel.apply {
      tracker.track(PlayerActionParams(PlayerAction.SEND))

      // An item that is absent, or whose isShareable is false or null, falls through to the
      // dialog.
      if (currentItem.value != null && currentItem.value?.isShareable == true) {
        // A shareable item without a phone does nothing.
        currentItem.value?.phone?.let { phone ->
          val url = "https://api.whatsapp.com/send?phone=" + "+39 $phone"

          try {
            // This lookup throws NameNotFoundException when the package is not installed, so the
            // intent is never started.
            fragment.requireContext().packageManager.getPackageInfo("com.whatsapp", 1)
            Intent(Intent.ACTION_VIEW).apply {
              data = Uri.parse(url)
              fragment.startActivity(this)
            }
          } catch (e: PackageManager.NameNotFoundException) {
            Toast.makeText(fragment.requireActivity(), R.string.whatsapp_not_found, Toast.LENGTH_SHORT).show()
            e.printStackTrace()
          }
        }
      } else {
        DialogBuilder.create(fragment.requireContext())
          .apply {
            gravity = Gravity.CENTER
            setIcon(R.color.dialog_icon)
            setTitle(R.string.not_shareable_title)
            cancelable = true
            // The dialog's main button hands the fragment to DialogButtonAction with index 1, and
            // cancel carries no action.
            addButton(ButtonDescriptor(getFormattedString(R.string.whatsapp_not_shareable_description),
              R.color.color_primary,
              R.color.background_level_2, DialogButtonAction(fragment, 1)))
            addButton(ButtonDescriptor(text = R.string.btn_label_cancel,
              background = R.color.background_level_2,
              textColor = R.color.background_level_0))
          }
          .show()
      }
    }
  }
}
