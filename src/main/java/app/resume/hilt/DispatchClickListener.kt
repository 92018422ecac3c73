/*
 * Routes a view click by integer action, casting the untyped first and second values per branch.
 * Action 0 passes an audio and action 1 a series item to their controller's static handler. Any
 * other value binds a calendar day into a calendar dialog inside a coroutine, so a wrong pairing
 * fails with ClassCastException on click.
 */
package app.resume.hilt

import android.view.View
import calendar.DayInfo
import app.calendar.dialog.DialogBuilder
import app.calendar.dialog.DialogCalendarBindCoroutine
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeController
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailController
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click listener shared by several screens; [action] selects which handler receives the click.
 */
class DispatchClickListener(
        private val action: Int,
        private val first: Any?,
        private val second: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // Unlike ActionClickListener, first here holds the content and second the controller.
            0 -> ResumeController.onAudioActionClicked(first as Audio, second as ResumeController, view)
            1 -> SeriesDetailController.onItemClicked(second as SeriesDetailController, first as SeriesDetailVM.Item, view)
            else -> {
                val calendarDialog = first as DialogBuilder.CalendarDialog
                val day = second as DayInfo
                // Falls back to a main-thread scope when the dialog has none
                val scope = calendarDialog.scope ?: CoroutineScope(Dispatchers.Main)
                // launch returns at once, so onClick does not wait for the day to be bound.
                scope.launch { DialogCalendarBindCoroutine(calendarDialog, day).run() }
            }
        }
    }
}
