/*
 * Turns a download prompt request into an alert dialog. invoke maps the request's promptAction to
 * DialogParams, a description string plus an ordered button list. The params are built locally for
 * the three fixed actions, or come from the delegate for a PromptResult. They then feed a
 * DialogBuilder that always gets the app name as title, the alert icon, centered gravity and
 * cancelable before show. Action buttons wrap callbacks taken from the request, while every cancel
 * button is built without a callback.
 */
package download.handler

import it.garsatix.radiodeejay.R

import android.content.Context
import android.view.Gravity
import app.calendar.dialog.DialogBuilder
import app.download.DownloadActions
import app.download.PromptAction
import app.util.getFormattedString

/**
 * The delegate is consulted only for PromptResult actions.
 */
class DownloadDialogFactory(
    private val delegate: DownloadUtilDelegate
) : (DownloadActions.Params) -> Unit {
    override fun invoke(promptRequest: DownloadActions.Params) {
        // The branches are checked in order, with equality for the three fixed actions and a type
        // test for PromptResult, and the first match decides the params.
        val result : DownloadUtilDelegate.DialogParams? = if (promptRequest.promptAction == DownloadActions.PromptAction.Progress) {
            val dismissDialogCallbackE = DismissDialogCallbackE(promptRequest.remove)
            val selectAlert = getFormattedString(R.string.select_alert)
            val dismissDialogCallbackF = DismissDialogCallbackF(promptRequest.download)
            val downloadAll = getFormattedString(R.string.download_all)
            // Cancel is passed as a string resource id rather than as formatted text, and its
            // descriptor gets no callback argument.
            val cancel = R.string.cancel
            val button1 = DialogBuilder.ButtonDescriptor(
                selectAlert,
                R.color.button_text_color,
                R.drawable.alt_button_background,
                dismissDialogCallbackE
            )
            val button2 = DialogBuilder.ButtonDescriptor(
                downloadAll,
                R.color.button_text_color,
                R.drawable.alt_button_background,
                dismissDialogCallbackF
            )
            val button3 = DialogBuilder.ButtonDescriptor(
                cancel,
                R.color.button_text_color,
                R.drawable.button_background
            )
            // The list order is the order the buttons are added to the dialog: select alert,
            // download all, then cancel.
            val buttons = listOf(button1, button2, button3)
            DownloadUtilDelegate.DialogParams(
                descriptionRes = R.string.already_downloaded_message,
                buttons = buttons,
            )
        }
        else if (promptRequest.promptAction == DownloadActions.PromptAction.Remove) {
            // Shares the "download anyway" label with the Start branch, but this one removes the
            // downloads instead of stopping them.
            val downloadAnyway = DismissDialogCallbackG(promptRequest.remove)
            val download1 = getFormattedString(R.string.download_anyway)
            val cancel2 = R.string.cancel
            val button1 = DialogBuilder.ButtonDescriptor(
                download1,
                R.color.button_text_color,
                R.drawable.alt_button_background,
                downloadAnyway
            )
            val button2 = DialogBuilder.ButtonDescriptor(
                cancel2,
                R.color.button_text_color,
                R.drawable.button_background
            )
            val buttons = listOf(button1, button2)
            DownloadUtilDelegate.DialogParams(
                descriptionRes = R.string.something_went_wrong_title,
                buttons = buttons
            )
        }
        else if (promptRequest.promptAction == DownloadActions.PromptAction.Start) {
            val secondRemoteAttempt = DismissDialogCallbackI(promptRequest.cancel)
            val actionString = getFormattedString(R.string.download_anyway)
            val cancelResId = R.string.cancel
            val button1 = DialogBuilder.ButtonDescriptor(
                actionString,
                R.color.button_text_color,
                R.drawable.alt_button_background,
                secondRemoteAttempt
            )
            val button2 = DialogBuilder.ButtonDescriptor(
                cancelResId,
                R.color.button_text_color,
                R.drawable.button_background
            )
            val buttons = listOf(button1, button2)
            // Start shows the wait message with the same two-button layout as Remove.
            DownloadUtilDelegate.DialogParams(
                descriptionRes = R.string.wait_a_moment,
                buttons = buttons
            )
        }
        else if (promptRequest.promptAction is PromptAction.PromptResult) {
            // On this path hasSeriesBilling is always passed as true, so a premium prompt names the series.
            delegate.stateRequirementsNotMetDialogParams(
                result = promptRequest.promptAction as PromptAction.PromptResult,
                onRequirementsNotMet = promptRequest.reset,
                hasSeriesBilling = true
            )
        }
        else
        {
            // Any other action yields null, so invoke returns at the check below without building
            // a dialog.
            null
        }

        if (result == null)
        {
            return
        }

        // The cast throws ClassCastException if the request's context is not an Android Context.
        val builder = DialogBuilder.create(promptRequest.context as Context)

        with(builder) {
            setTitle(R.string.app_name)
            setMessage(result.descriptionRes)
            setIcon(R.drawable.alert)
            gravity = Gravity.CENTER
            // Buttons are added in list order, and show must stay last so it runs after every
            // setting in this block.
            result.buttons.forEach { addButton(it) }
            cancelable = true
            show()
        }
    }
}
