/*
 * Reads the series destination's arguments, an optional series and a series id, from a Bundle or a
 * SavedStateHandle into a map. Both factories always store both keys, using null and -1 for
 * missing entries. The getters, equals, hashCode and toString therefore work on a fully populated
 * map.
 */
package app.detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import it.android.gedi.onepodcast.domain.model.content.Series;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class SeriesDetailFragmentArgs implements NavArgs {
    /**
     * Filled by the two static factories; the public constructor leaves it empty.
     */
    public final HashMap arguments = new HashMap();

    public SeriesDetailFragmentArgs() {
    }

    @NonNull
    public static SeriesDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SeriesDetailFragmentArgs seriesDetailFragmentArgs = new SeriesDetailFragmentArgs();
        // Set before any read so that the Bundle can rebuild Series objects using this class's
        // class loader.
        bundle.setClassLoader(SeriesDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("series")) {
            // The test checks the Series type, not the value, so a passing value is cast straight
            // to Series.
            if (Parcelable.class.isAssignableFrom(Series.class) || Serializable.class.isAssignableFrom(Series.class)) {
                seriesDetailFragmentArgs.arguments.put("series", (Series) bundle.get("series"));
            } else {
                throw new UnsupportedOperationException(Series.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A missing series is stored as an explicit null, so the key is still present.
            seriesDetailFragmentArgs.arguments.put("series", null);
        }
        if (bundle.containsKey("series_id")) {
            seriesDetailFragmentArgs.arguments.put("series_id", Long.valueOf(bundle.getLong("series_id")));
        } else {
            // -1 marks that no series id was passed.
            seriesDetailFragmentArgs.arguments.put("series_id", -1L);
        }
        return seriesDetailFragmentArgs;
    }

    // The view model reads the same two arguments from its SavedStateHandle, with the same defaults.
    @NonNull
    public static SeriesDetailFragmentArgs fromSavedStateHandle(@NonNull androidx.lifecycle.SavedStateHandle handle) {
        SeriesDetailFragmentArgs args = new SeriesDetailFragmentArgs();
        // contains tells an absent key from one holding null, though both end with a null series.
        args.arguments.put("series", handle.contains("series") ? handle.<Series>get("series") : null);
        Long seriesId = handle.<Long>get("series_id");
        // Handles both an absent key and a stored null, since get returns null in either case.
        args.arguments.put("series_id", seriesId != null ? seriesId : -1L);
        return args;
    }

    public Series getSeries() {
        return (Series) this.arguments.get("series");
    }

    public long getSeriesId() {
        // Safe to unbox after either factory, because both store a Long under this key.
        return ((Long) this.arguments.get("series_id")).longValue();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            if (!SeriesDetailFragmentArgs.class.equals(object.getClass())) {
                return false;
            }
            SeriesDetailFragmentArgs seriesDetailFragmentArgs = (SeriesDetailFragmentArgs) object;
            // For instances built by the factories both keys exist, so these presence checks agree
            // and the result rests on the values.
            if (this.arguments.containsKey("series") != seriesDetailFragmentArgs.arguments.containsKey("series")) {
                return false;
            }
            if (getSeries() != null ? !getSeries().equals(seriesDetailFragmentArgs.getSeries()) : seriesDetailFragmentArgs.getSeries() != null) {
                return false;
            }
            if (this.arguments.containsKey("series_id") != seriesDetailFragmentArgs.arguments.containsKey("series_id")) {
                return false;
            }
            if (getSeriesId() == seriesDetailFragmentArgs.getSeriesId()) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The running value is 31 plus the series hash (0 for null), times 31.
        int hashCode = ((getSeries() != null ? getSeries().hashCode() : 0) + 31) * 31;
        long seriesId = getSeriesId();
        // The id is folded to 32 bits by xoring its halves, and no action id is added. Example: no
        // series and id -1 give (0 + 31) * 31 + 0 = 961; id 4 gives 965.
        return hashCode + ((int) (seriesId ^ (seriesId >>> 32)));
    }

    @Override
    public String toString() {
        return "SeriesDetailFragmentArgs{series=" + getSeries() + ", seriesId=" + getSeriesId() + "}";
    }
}
