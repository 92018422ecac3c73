package app.ui.common;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import it.android.gedi.onepodcast.domain.model.content.Series;
import it.garsatix.radiodeejay.R;

import java.util.HashMap;

/**
 * Safe Args action from the podcast home to a series detail (normally generated as
 * PodcastFragmentDirections.ActionPodcastFragmentToSeriesDetailFragment). Both arguments are
 * optional: an unset series is written as null, an unset series_id as -1, as the graph declares.
 */
public final class ActionPodcastFragmentToSeriesDetailFragment implements NavDirections {
    private final HashMap<String, Object> arguments = new HashMap<>();

    @NonNull
    public ActionPodcastFragmentToSeriesDetailFragment setSeries(Series series) {
        arguments.put("series", series);
        return this;
    }

    @NonNull
    public ActionPodcastFragmentToSeriesDetailFragment setSeriesId(long seriesId) {
        arguments.put("series_id", seriesId);
        return this;
    }

    public Series getSeries() {
        return (Series) arguments.get("series");
    }

    @Override
    public int getActionId() {
        return R.id.action_podcastFragment_to_seriesDetailFragment;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("series", (Series) arguments.get("series"));
        bundle.putLong("series_id", arguments.containsKey("series_id") ? (Long) arguments.get("series_id") : -1L);
        return bundle;
    }
}
