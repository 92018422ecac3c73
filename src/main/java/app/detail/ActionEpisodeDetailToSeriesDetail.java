/*
 * Describes a navigation action that carries an optional series and a series id, both held in a
 * public argument map. getArguments turns the map into a Bundle and writes defaults for absent
 * keys. equals, hashCode and toString read the same map through the getters, so they all see the
 * same entries.
 */
package app.detail;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import it.android.gedi.onepodcast.domain.model.content.Series;

import java.io.Serializable;
import java.util.HashMap;

import util.HashCodes;

public final class ActionEpisodeDetailToSeriesDetail implements NavDirections {
    /**
     * Keyed by the bundle names "series" and "series_id". This class has no setter, so entries get
     * here only through direct puts into this public map.
     */
    public final HashMap arguments = new HashMap();

    public ActionEpisodeDetailToSeriesDetail() {
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("series")) {
            Series series = (Series) this.arguments.get("series");
            // The test looks at the Series type, not the value, except that a null value always
            // goes through putParcelable. An unset series therefore never reaches the throw
            // branch; a non-null one throws only when Series implements neither interface.
            if (Parcelable.class.isAssignableFrom(Series.class) || series == null) {
                bundle.putParcelable("series", (Parcelable) Parcelable.class.cast(series));
            } else if (Serializable.class.isAssignableFrom(Series.class)) {
                bundle.putSerializable("series", (Serializable) Serializable.class.cast(series));
            } else {
                throw new UnsupportedOperationException(Series.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent series is still written as an explicit null entry, so the bundle always
            // holds a "series" key.
            bundle.putSerializable("series", null);
        }
        if (this.arguments.containsKey("series_id")) {
            bundle.putLong("series_id", ((Long) this.arguments.get("series_id")).longValue());
        } else {
            // -1 stands in the bundle for "no series id".
            bundle.putLong("series_id", -1L);
        }
        return bundle;
    }

    public Series getSeries() {
        return (Series) this.arguments.get("series");
    }

    public long getSeriesId() {
        return ((Long) this.arguments.get("series_id")).longValue();
    }

    @Override
    public int getActionId() {
        // The same constant is also passed into hashCode, so both places must change together.
        return 2131361870;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            if (!ActionEpisodeDetailToSeriesDetail.class.equals(object.getClass())) {
                return false;
            }
            ActionEpisodeDetailToSeriesDetail actionEpisodeDetailToSeriesDetail = (ActionEpisodeDetailToSeriesDetail) object;
            // Key presence is compared before the values, so a null stored under "series" does not
            // equal a missing key.
            if (this.arguments.containsKey("series") != actionEpisodeDetailToSeriesDetail.arguments.containsKey("series")) {
                return false;
            }
            if (getSeries() != null ? !getSeries().equals(actionEpisodeDetailToSeriesDetail.getSeries()) : actionEpisodeDetailToSeriesDetail.getSeries() != null) {
                return false;
            }
            if (this.arguments.containsKey("series_id") != actionEpisodeDetailToSeriesDetail.arguments.containsKey("series_id")) {
                return false;
            }
            if (getSeriesId() == actionEpisodeDetailToSeriesDetail.getSeriesId()) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Starts from 31 plus the series hash (0 for a null series), times 31.
        int hashCode = ((getSeries() != null ? getSeries().hashCode() : 0) + 31) * 31;
        long seriesId = getSeriesId();
        // The id is folded to 32 bits by xoring its two halves before the int cast. Example: -1
        // becomes 0xFFFFFFFF00000000, so it contributes 0. That value, the running hash, 31 and
        // the action id all go to HashCodes.combine.
        return HashCodes.combine(hashCode, (int) (seriesId ^ (seriesId >>> 32)), 31, 2131361870);
    }

    @Override
    public String toString() {
        return "ActionEpisodeDetailFragmentToSeriesDetailFragment(actionId=" + getActionId() + "){series=" + getSeries() + ", seriesId=" + getSeriesId() + "}";
    }
}
