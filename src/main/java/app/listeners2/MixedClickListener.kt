/*
 * Maps a click to one of six actions chosen by kind, casting the target as that kind expects. The
 * actions are favourite radio audios, the profile's privacy policy, a confirmation dialog over
 * ResumeFragment, a bare ClickAction, the podcast genres header, and search for every other kind.
 * Only kind 2 builds UI itself; the others hand off to static handlers or the action.
 */
package app.listeners2

import android.view.View
import app.click.ClickAction
import app.calendar.dialog.DialogBuilder
import app.resume.ResumeFragmentAction
import app.util.getFormattedString
import it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesController
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileController
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeFragment
import it.garsatix.radiodeejay.presentation.ui.podcast.PodcastController
import it.garsatix.radiodeejay.presentation.ui.search.SearchController

class MixedClickListener(private val target:Any, private val kind:Int ) : View.OnClickListener {
    override fun onClick(v:View) {
        when(kind){
            0-> FavoritesController.openRadioAudios(target as FavoritesController, v)
            1-> ProfileController.onPrivacyPolicyClick(target as ProfileController, v)
            2-> {
                // Builds the same two-button dialog as the notifications and profile listeners,
                // changing only the message and the confirm action.
                val fragment = target as ResumeFragment
                // requireContext throws if the fragment has been detached.
                val context = fragment.requireContext()
                val builder = DialogBuilder.create(context)
                builder.gravity = 17
                builder.setIcon(2131099708)
                builder.setMessage(2132017294)
                builder.cancelable = true
                val confirmTextColor = 2131100530
                val confirmBackgroundColor = 2131100526
                // The action receives the fragment and 0. The second button below is added with no
                // action.
                val onConfirm = ResumeFragmentAction(fragment, 0)
                val confirmText = getFormattedString(2132017429)
                builder.addButton(DialogBuilder.ButtonDescriptor(confirmText, confirmTextColor, confirmBackgroundColor, onConfirm))
                val secondText = 2132017425
                val secondTextColor = 2131100530
                val secondBackgroundColor = 2131100515
                builder.addButton(DialogBuilder.ButtonDescriptor(secondText, secondTextColor, secondBackgroundColor))
                builder.show()
            }
            // Kind 3 ignores the clicked view and only runs the action.
            3-> (target as ClickAction).invoke()
            4-> PodcastController.onGenresHeaderClicked(target as PodcastController, v)
            else-> SearchController.onSearchClick(target as SearchController, v)
        }
    }

}
