/*
 * Pre-draw listener that holds the first frame of FirstActivity until the view model reports
 * started. On that pass, with loading true it either shows a full-screen, non-cancelable update
 * dialog when the new-version popup is active, or forwards straight to the main screen. It then
 * removes itself so this runs once. EnterAppAction and OpenPlayStoreAction supply the two dialog
 * buttons.
 */
package app.first

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.calendar.dialog.DialogBuilder
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.first.FirstActivity

class ShowUpdatePopupOnPreDraw(
    private val activity: FirstActivity,
    private val rootView: View
) :
    ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val context = activity
        val viewModel = activity.viewModel

        // Returning false below cancels the current drawing pass, so nothing is drawn while
        // started is false.
        if (viewModel.started) {
            // With started true but loading false, no dialog is shown and no forwarding happens;
            // the listener is just removed and the frame draws.
            if (viewModel.loading.value == true) {
                val updateNeededPopup = viewModel.newVersionPopup.value
                // A null or inactive popup goes straight to forwardToMain instead.
                if (updateNeededPopup?.isActive == true) {
                    val builder = DialogBuilder.create(context)
                    builder.binding.subtitleView.text = updateNeededPopup.title
                    builder.binding.titleView.text = updateNeededPopup.description
                    builder.gravity = Gravity.CENTER
                    builder.setBackgroundColor(R.color.dialog_background)
                    // The first button forwards to the main screen anyway; the second opens the
                    // Play Store listing.
                    builder.addButton(
                        DialogBuilder.ButtonDescriptor(
                            "Entra in app",
                            R.color.white,
                            R.color.background_blue,
                            EnterAppAction(activity)
                        )
                    )
                    builder.addButton(
                        DialogBuilder.ButtonDescriptor(
                            "Scarica ora",
                            R.color.transparent_background,
                            R.color.white,
                            OpenPlayStoreAction(activity, context)
                        )
                    )
                    val dialog = builder.build()

                    // Back presses and outside taps cannot dismiss it, so the user has to choose
                    // one of the two buttons.
                    dialog.setCancelable(false)

                    // The window is stretched to fill the screen and given the dark background
                    // color.
                    dialog.window?.apply {
                        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                    dialog.window?.apply {
                        setBackgroundDrawableResource(R.color.background_blue_dark)
                    }
                    dialog.show()
                } else {
                    FirstActivity.forwardToMain(activity)
                }
            }

            // Removing the listener before returning true makes the dialog or forwarding happen
            // only once and lets this frame draw.
            rootView.viewTreeObserver.removeOnPreDrawListener(this)
            return true
        }
        return false

    }



}
