/*
 * Builds the NavDirections from the see-all series screen to series detail. The action collects
 * its arguments in a map through chained setters. getArguments turns that map into a Bundle when
 * navigation reads it.
 */
package seeall;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import it.android.gedi.onepodcast.domain.model.content.Series;
import it.garsatix.radiodeejay.R;

import java.util.HashMap;

/** Safe Args directions of the see-all series screen. */
public final class SeeAllSeriesFragmentDirections {
    private SeeAllSeriesFragmentDirections() {
    }

    @NonNull
    public static ActionSeeAllSeriesFragmentToSeriesDetailFragment actionSeeAllSeriesFragmentToSeriesDetailFragment() {
        return new ActionSeeAllSeriesFragmentToSeriesDetailFragment();
    }

    /** Optional series and series_id, written as null and -1 when unset, as the graph declares. */
    public static final class ActionSeeAllSeriesFragmentToSeriesDetailFragment implements NavDirections {
        private final HashMap<String, Object> arguments = new HashMap<>();

        @NonNull
        public ActionSeeAllSeriesFragmentToSeriesDetailFragment setSeries(Series series) {
            // Returns this so setter calls can be chained; the map is read only when getArguments
            // runs.
            arguments.put("series", series);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_seeAllSeriesFragment_to_seriesDetailFragment;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // If setSeries was never called, the map lookup gives null, which is stored as a null
            // Serializable.
            bundle.putSerializable("series", (Series) arguments.get("series"));
            // No setter here puts series_id into the map, so this branch writes -1L.
            bundle.putLong("series_id", arguments.containsKey("series_id") ? (Long) arguments.get("series_id") : -1L);
            return bundle;
        }
    }
}
