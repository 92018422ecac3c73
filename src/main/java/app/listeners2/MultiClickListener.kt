/*
 * Routes clicks that need two values, casting first and second according to kind. Kinds 0 to 2
 * hand off to static controller handlers, and any other kind scrolls a calendar one month forward.
 */
package app.listeners2

import com.kizitonwose.calendarview.model.CalendarMonth
import android.view.View
import app.content.WebRadio
import com.kizitonwose.calendarview.CalendarView
import it.android.gedi.onepodcast.domain.model.content.Program
import it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesController
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeController
import it.garsatix.radiodeejay.presentation.ui.podcast.PodcastController

class MultiClickListener(private val kind: Int, private val first: Any, private val second: Any) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // The model comes first and the controller second here, while kind 1 puts the
            // controller first.
            0 -> FavoritesController.openProgram(first as Program, second as FavoritesController, v)
            1 -> ResumeController.onPlayMusicClick(
                first as ResumeController,
                second as WebRadio,
                v
            )
            2 -> PodcastController.onResumeClicked(
                first as Pair<*, *>,
                second as PodcastController,
                v
            )
            else -> {
                val calendarView = first as CalendarView
                val month = second as CalendarMonth
                // Example: a January month yields February, and December rolls into January of the
                // next year, since YearMonth.plusMonths carries the year.
                val nextMonth = month.yearMonth.plusMonths(1)
                calendarView.smoothScrollToMonth(nextMonth)
            }
        }
    }
}
