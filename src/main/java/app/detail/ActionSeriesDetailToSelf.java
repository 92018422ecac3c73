/*
 * Describes a navigation action carrying an optional series and a series id in a public argument
 * map. setSeriesId records the id, and getArguments builds a Bundle from the map with defaults for
 * missing entries. equals, hashCode and toString read the map through the getters.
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

public final class ActionSeriesDetailToSelf implements NavDirections {
    /**
     * Holds "series" and "series_id". Within this class only setSeriesId writes here, and nothing
     * writes "series".
     */
    public final HashMap arguments = new HashMap();

    public ActionSeriesDetailToSelf() {
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("series")) {
            Series series = (Series) this.arguments.get("series");
            // A null value always goes through putParcelable. A non-null series goes through
            // putParcelable if the type implements Parcelable, otherwise putSerializable, and
            // throws if it implements neither.
            if (Parcelable.class.isAssignableFrom(Series.class) || series == null) {
                bundle.putParcelable("series", (Parcelable) Parcelable.class.cast(series));
            } else if (Serializable.class.isAssignableFrom(Series.class)) {
                bundle.putSerializable("series", (Serializable) Serializable.class.cast(series));
            } else {
                throw new UnsupportedOperationException(Series.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An unset series still yields a "series" key holding null.
            bundle.putSerializable("series", null);
        }
        if (this.arguments.containsKey("series_id")) {
            bundle.putLong("series_id", ((Long) this.arguments.get("series_id")).longValue());
        } else {
            // This is the same -1 that getSeriesId reports when no id was put.
            bundle.putLong("series_id", -1L);
        }
        return bundle;
    }

    @NonNull
    public ActionSeriesDetailToSelf setSeriesId(long seriesId) {
        // The long is boxed to a Long, which getArguments and getSeriesId cast back.
        this.arguments.put("series_id", seriesId);
        return this;
    }

    public Series getSeries() {
        return (Series) this.arguments.get("series");
    }

    public long getSeriesId() {
        // Returns -1 ("no id") unless series_id was put. equals, hashCode and toString
        // depend on it too.
        Long seriesId = (Long) this.arguments.get("series_id");
        return seriesId != null ? seriesId.longValue() : -1L;
    }

    @Override
    public int getActionId() {
        return 2131361908;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            if (!ActionSeriesDetailToSelf.class.equals(object.getClass())) {
                return false;
            }
            ActionSeriesDetailToSelf actionSeriesDetailToSelf = (ActionSeriesDetailToSelf) object;
            if (this.arguments.containsKey("series") != actionSeriesDetailToSelf.arguments.containsKey("series")) {
                return false;
            }
            if (getSeries() != null ? !getSeries().equals(actionSeriesDetailToSelf.getSeries()) : actionSeriesDetailToSelf.getSeries() != null) {
                return false;
            }
            // An explicit id of -1 and no id at all are unequal here, even though getSeriesId
            // returns -1 for both.
            if (this.arguments.containsKey("series_id") != actionSeriesDetailToSelf.arguments.containsKey("series_id")) {
                return false;
            }
            if (getSeriesId() == actionSeriesDetailToSelf.getSeriesId()) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Starts from 31 plus the series hash (0 for null), times 31.
        int hashCode = ((getSeries() != null ? getSeries().hashCode() : 0) + 31) * 31;
        long seriesId = getSeriesId();
        // The id is folded to 32 bits by xoring its halves; -1, whether stored or defaulted, folds
        // to 0. The result goes to HashCodes.combine together with 31 and the action id.
        return HashCodes.combine(hashCode, (int) (seriesId ^ (seriesId >>> 32)), 31, 2131361908);
    }

    @Override
    public String toString() {
        return "ActionSeriesDetailFragmentSelf(actionId=" + getActionId() + "){series=" + getSeries() + ", seriesId=" + getSeriesId() + "}";
    }
}
