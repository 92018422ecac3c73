/*
 * Routes a view click to one of several static handlers, chosen by the integer action given at
 * construction. The untyped first and second values are cast to whatever that branch expects, so a
 * mismatched pair throws ClassCastException only when the click happens. Actions 0 to 3 pass an
 * Audio together with its controller, and any other value runs a dialog button's callback.
 */
package app.resume.hilt

import android.view.View
import app.calendar.dialog.DialogBuilder
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeController
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailController
import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailController
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramPillsController

/**
 * Click listener shared by several screens; [action] selects which handler receives the click.
 */
class ActionClickListener(
        private val action: Int,
        private val first: Any?,
        private val second: Any?
) : View.OnClickListener {

    /**
     * Fixes action 3 and stores the controller as first and the audio as second, which is the
     * order branch 3 casts back.
     */
    constructor(audio: Audio, controller: SeeAllProgramPillsController) : this(3, controller, audio)

    override fun onClick(view: View) {
        when (action) {
            0 -> ResumeController.onAudioClicked(second as Audio, first as ResumeController, view)
            1 -> SeriesDetailController.onAudioClicked(view, second as Audio, first as SeriesDetailController)
            2 -> ProgramDetailController.onAudioClicked(first as ProgramDetailController, second as Audio, view)
            3 -> SeeAllProgramPillsController.onAudioClicked(second as Audio, first as SeeAllProgramPillsController, view)
            else -> {
                val btnDescriptor = first as DialogBuilder.ButtonDescriptor
                val buttonsDialog = second as DialogBuilder.ButtonsDialog
                // If the descriptor's onClick is null, the click does nothing; otherwise the
                // callback receives the dialog held by the ButtonsDialog.
                btnDescriptor.onClick?.invoke(buttonsDialog.dialog)
            }
        }
    }
}
