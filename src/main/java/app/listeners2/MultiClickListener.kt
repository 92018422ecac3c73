package app.listeners2

import J7.b_2
import android.view.View
import app.content.WebRadio
import com.kizitonwose.calendarview.CalendarView
import it.android.gedi.onepodcast.domain.model.content.Program
import it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesController
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeController
import it.garsatix.radiodeejay.presentation.ui.podcast.PodcastController

/**
 * kind fixes the types expected in first and second; a mismatch throws ClassCastException on
 * click.
 */
class MultiClickListener(private val kind: Int, private val first: Any, private val second: Any) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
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
                // Every kind outside 0 to 2 is handled as the calendar case.
                val calendarView = first as CalendarView
                val month = second as b_2
                // Moves the calendar one month past the month held in second.
                val nextMonth = month.c.plusMonths(1)
                calendarView.u0(nextMonth)
            }
        }
    }
}
