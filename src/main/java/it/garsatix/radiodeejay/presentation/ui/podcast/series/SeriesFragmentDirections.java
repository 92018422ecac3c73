/*
 * Gives the series list its one navigation move, to the see-all series screen, as a direction with
 * no arguments.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import it.garsatix.radiodeejay.R;

/** Safe Args directions of the series list. */
public final class SeriesFragmentDirections {
    /**
     * Static holder only; never instantiated.
     */
    private SeriesFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionSeriesFragmentToSeeAllSeriesFragment() {
        return new ActionOnlyNavDirections(R.id.action_seriesFragment_to_seeAllSeriesFragment);
    }
}
