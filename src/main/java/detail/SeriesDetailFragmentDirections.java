/*
 * Builds the navigation from the series detail to the episode detail. The static factory returns
 * an action object, and its setter fills an argument map. The navigation controller then reads the
 * action id and a Bundle built from that map.
 */
package detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import it.android.gedi.onepodcast.domain.model.content.Audio;
import it.garsatix.radiodeejay.R;

import java.util.HashMap;

/** Safe Args directions of the series detail. */
public final class SeriesDetailFragmentDirections {
    /**
     * Only static members, so there are no instances.
     */
    private SeriesDetailFragmentDirections() {
    }

    @NonNull
    public static ActionSeriesDetailFragmentToEpisodeDetailFragment actionSeriesDetailFragmentToEpisodeDetailFragment() {
        return new ActionSeriesDetailFragmentToEpisodeDetailFragment();
    }

    /** Optional episode and episode_id, read back by EpisodeDetailFragmentArgs (null / -1 when unset). */
    public static final class ActionSeriesDetailFragmentToEpisodeDetailFragment implements NavDirections {
        /**
         * Keys are the argument names the Bundle uses; a key missing from the map is written with
         * its default.
         */
        private final HashMap<String, Object> arguments = new HashMap<>();

        @NonNull
        public ActionSeriesDetailFragmentToEpisodeDetailFragment setEpisode(Audio episode) {
            arguments.put("episode", episode);
            // Returning this lets the setter be chained on the factory's result.
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_seriesDetailFragment_to_episodeDetailFragment;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // An unset episode gives null here, and null is stored as the value.
            bundle.putSerializable("episode", (Audio) arguments.get("episode"));
            // For example, after only setEpisode(a), the Bundle holds episode a and episode_id -1.
            bundle.putLong("episode_id", arguments.containsKey("episode_id") ? (Long) arguments.get("episode_id") : -1L);
            return bundle;
        }
    }
}
