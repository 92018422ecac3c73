/*
 * Builds the direction from an episode's detail to its series' detail: a builder collects optional
 * arguments in a map, and getArguments turns them into the Bundle that navigation hands to the
 * destination.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import it.android.gedi.onepodcast.domain.model.content.Series;
import it.garsatix.radiodeejay.R;

import java.util.HashMap;

/** Safe Args directions of the episode detail. */
public final class EpisodeDetailFragmentDirections {
    private EpisodeDetailFragmentDirections() {
    }

    @NonNull
    public static ActionEpisodeDetailFragmentToSeriesDetailFragment actionEpisodeDetailFragmentToSeriesDetailFragment() {
        return new ActionEpisodeDetailFragmentToSeriesDetailFragment();
    }

    /** Optional series and series_id, read back by SeriesDetailFragmentArgs (null / -1 when unset). */
    public static final class ActionEpisodeDetailFragmentToSeriesDetailFragment implements NavDirections {
        /**
         * Holds only the keys a setter has put, so getArguments can tell an unset id from a set
         * one.
         */
        private final HashMap<String, Object> arguments = new HashMap<>();

        @NonNull
        public ActionEpisodeDetailFragmentToSeriesDetailFragment setSeriesId(long seriesId) {
            // Stored boxed as Long; the cast back in getArguments depends on this type.
            arguments.put("series_id", seriesId);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_episodeDetailFragment_to_seriesDetailFragment;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("series", (Series) arguments.get("series"));
            // An id that was never set is written as -1L; after setSeriesId(42) the Bundle holds
            // 42.
            bundle.putLong("series_id", arguments.containsKey("series_id") ? (Long) arguments.get("series_id") : -1L);
            return bundle;
        }
    }
}
