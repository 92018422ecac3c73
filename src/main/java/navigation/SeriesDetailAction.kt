package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import it.android.gedi.onepodcast.domain.model.content.Series
import it.garsatix.radiodeejay.R

/**
 * From the series list to the series detail. Callers put the series under "series" in [args];
 * the detail reads it, with "series_id" left at -1 (SeriesDetailFragmentArgs).
 */
class SeriesDetailAction : NavDirections {
    val args = HashMap<String, Any?>()

    override val actionId: Int get() = R.id.action_seriesFragment_to_seriesDetailFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putSerializable("series", args["series"] as Series?)
            putLong("series_id", args["series_id"] as Long? ?: -1L)
        }
}
