/*
 * Navigation direction from the genre-podcast screen to the series detail screen. It carries an
 * optional Series and a long series id. getArguments builds a Bundle from the argument map and
 * fills in defaults for entries that were never set. getActionId names the navigation action, and
 * equality, hashing and printing use both values.
 */
package podcast.genres.nav;

import util.HashCodes;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import it.android.gedi.onepodcast.domain.model.content.Series;
import it.garsatix.radiodeejay.R;

import java.io.Serializable;
import java.util.HashMap;

public final class PodcastToSeriesDetailAction implements androidx.navigation.NavDirections {
    /**
     * containsKey distinguishes an entry that was never set from one that was set to null.
     */
    public final HashMap arguments = new HashMap();

    @Override
    @NonNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap map = this.arguments;
        if (map.containsKey("series")) {
            Series series = (Series) map.get("series");
            // Series is written as Parcelable unless its class does not implement Parcelable and
            // the value is non-null. A null value goes through the Parcelable branch and ends up
            // stored as null.
            if (!Parcelable.class.isAssignableFrom(Series.class) && series != null) {
                if (!Serializable.class.isAssignableFrom(Series.class)) {
                    // Thrown only for a non-null value when Series is neither Parcelable nor
                    // Serializable.
                    throw new UnsupportedOperationException(Series.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
                bundle.putSerializable("series", (Serializable) Serializable.class.cast(series));
            } else {
                bundle.putParcelable("series", (Parcelable) Parcelable.class.cast(series));
            }
        } else {
            // A missing series is written as an explicit null under "series".
            bundle.putSerializable("series", null);
        }
        if (map.containsKey("series_id")) {
            bundle.putLong("series_id", ((Long) map.get("series_id")).longValue());
        } else {
            // A series id that was never set is sent as -1.
            bundle.putLong("series_id", -1L);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_podcastByGenreFragment_to_seriesDetailFragment;
    }

    public final Series getSeries() {
        return (Series) this.arguments.get("series");
    }

    public final long getSeriesId() {
        return ((Long) this.arguments.get("series_id")).longValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && PodcastToSeriesDetailAction.class == obj.getClass()) {
            PodcastToSeriesDetailAction podcastToSeriesDetailAction = (PodcastToSeriesDetailAction) obj;
            HashMap map = this.arguments;
            boolean containsSeries = map.containsKey("series");
            HashMap otherMap = podcastToSeriesDetailAction.arguments;
            if (containsSeries != otherMap.containsKey("series")) {
                return false;
            }
            // Checks the series values with null allowed on either side, then whether both
            // instances hold "series_id", then the ids themselves.
            if ((getSeries() != null ? !getSeries().equals(podcastToSeriesDetailAction.getSeries()) : podcastToSeriesDetailAction.getSeries() != null) || map.containsKey("series_id") != otherMap.containsKey("series_id") || getSeriesId() != podcastToSeriesDetailAction.getSeriesId()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // HashCodes.combine receives the series hash, the folded id and the action id. The fold
        // XORs the high 32 bits of the id into the low ones, so 7 contributes 7 and 1L<<32
        // contributes 1.
        return HashCodes.combine(((getSeries() != null ? getSeries().hashCode() : 0) + 31) * 31, (int) (getSeriesId() ^ (getSeriesId() >>> 32)), 31, R.id.action_podcastByGenreFragment_to_seriesDetailFragment);
    }

    @Override
    public final String toString() {
        return "ActionPodcastByGenreFragmentToSeriesDetailFragment(actionId=2131361886){series=" + getSeries() + ", seriesId=" + getSeriesId() + "}";
    }
}
