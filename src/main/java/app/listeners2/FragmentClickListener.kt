/*
 * Routes a click to one of four handlers, chosen by the kind given at construction. The untyped
 * target is cast to what that kind expects: kind 0 opens favourite episodes, 1 shows a dialog over
 * NotificationsFragment, 2 reloads a web view's main URL, and any other kind dismisses a filter
 * selector. A target of the wrong type fails with ClassCastException on click, not at
 * construction.
 */
package app.listeners2

import android.view.View
import app.calendar.dialog.DialogBuilder
import account.notifications.DismissDialogAction as NotificationsFragmentAction
import app.ui.base.BaseWebViewFragment
import app.util.getFormattedString
import it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesController
import it.garsatix.radiodeejay.presentation.ui.account.notifications.NotificationsFragment
import it.garsatix.radiodeejay.presentation.ui.common.fragment.FullscreenFilterSelectorDialogFragment

class FragmentClickListener(private val target:Any, private val kind:Int):View.OnClickListener{
  override fun onClick(v:View){
        when(kind){
          0 -> FavoritesController.openEpisodes(target as FavoritesController, v)
          1 -> {
              val fragment = target as NotificationsFragment
              // requireContext throws if the fragment is not attached, so a click after detach
              // fails here.
              val context = fragment.requireContext()
              val builder = DialogBuilder.create(context)
              builder.gravity = 17
              builder.setIcon(2131099708)
              builder.setMessage(2132017293)
              builder.cancelable = true
              val confirmTextColor = 2131100530
              val confirmBackgroundColor = 2131100526
              // Only the first button carries an action, built around the fragment. The second
              // button is added without one.
              val onConfirm = NotificationsFragmentAction(fragment)
              // The confirm text goes through getFormattedString, while the second button passes
              // its resource id as is.
              val confirmText = getFormattedString(2132017429)
              builder.addButton(DialogBuilder.ButtonDescriptor(confirmText, confirmTextColor, confirmBackgroundColor, onConfirm))
              val secondText = 2132017425
              val secondTextColor = 2131100530
              val secondBackgroundColor = 2131100515
              builder.addButton(DialogBuilder.ButtonDescriptor(secondText, secondTextColor, secondBackgroundColor))
              builder.show()
          }
          2 -> {
              val fragment = target as BaseWebViewFragment<*, *>
              val url = fragment.mainUrl
              // With no main URL the click does nothing, and a null webView also skips the load.
              if (url != null) {
                  fragment.webView?.loadUrl(url)
              }
          }
          else -> (target as FullscreenFilterSelectorDialogFragment).dismiss()
        }
  }
}
