/*
 * Builds the navigation request from the see-all series screen to series detail. Callers fill the
 * public arguments map with an optional "series" (a Series) and "series_id" (a long), and
 * getArguments() turns that map into a Bundle under the same keys. Equality, hashing and the
 * string form go through the getters, so they agree with what the bundle would carry.
 */
package podcast.seeall.navigation;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import it.android.gedi.onepodcast.domain.model.content.Series;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Both arguments are optional when building the bundle. getArguments() writes null for a missing series and
 * -1 for a missing series_id.
 */
public final class ActionSeeAllSeriesFragmentToSeriesDetailFragment implements NavDirections {
  /**
   * Values are cast unchecked by the getters: a Series under "series" and a Long under
   * "series_id".
   */
  public final HashMap arguments = new HashMap();

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionSeeAllSeriesFragmentToSeriesDetailFragment that = (ActionSeeAllSeriesFragmentToSeriesDetailFragment) object;
    // Presence is compared before value, so an explicitly put null series differs from no series
    // at all.
    if (arguments.containsKey("series") != that.arguments.containsKey("series")) {
      return false;
    }
    if (getSeries() != null ? !getSeries().equals(that.getSeries()) : that.getSeries() != null) {
      return false;
    }
    if (arguments.containsKey("series_id") != that.arguments.containsKey("series_id")) {
      return false;
    }
    // The earlier presence check keeps a missing id from matching an explicitly stored -1, though
    // both read as -1 here.
    if (getSeriesId() != that.getSeriesId()) {
      return false;
    }
    return true;
  }

  @Override
  public int getActionId() {
    // Constant action identifier; hashCode folds it in as well.
    return 2131361907;
  }

  @SuppressWarnings("unchecked")
  @Override
  public @NonNull Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("series")) {
      Series series = (Series) arguments.get("series");
      // Null always goes through putParcelable, because Parcelable.class.cast(null) returns null
      // whatever Series implements.
      if (Parcelable.class.isAssignableFrom(Series.class) || series == null) {
        __result.putParcelable("series", Parcelable.class.cast(series));
      } else if (Serializable.class.isAssignableFrom(Series.class)) {
        __result.putSerializable("series", Serializable.class.cast(series));
      } else {
        throw new UnsupportedOperationException(Series.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Writes the key with a null value rather than leaving it out.
      __result.putSerializable("series", null);
    }
    if (arguments.containsKey("series_id")) {
      long seriesId = (long) arguments.get("series_id");
      __result.putLong("series_id", seriesId);
    } else {
      __result.putLong("series_id", (long) -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public Series getSeries() {
    return (Series) arguments.get("series");
  }

  @SuppressWarnings("unchecked")
  public long getSeriesId() {
    // Like getArguments(), this falls back to -1 if series_id was never put. equals, hashCode and toString
    // all call it.
    if (!arguments.containsKey("series_id")) {
      return (long) -1;
    }
    return (long) arguments.get("series_id");
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getSeries() != null ? getSeries().hashCode() : 0);
    // Folds the long into an int by XOR with its upper half; for example a series_id of 7
    // contributes 7, and the default -1 contributes 0.
    result = 31 * result + (int)(getSeriesId() ^ (getSeriesId() >>> 32));
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionSeeAllSeriesFragmentToSeriesDetailFragment(actionId=" + getActionId() + "){"
        + "series=" + getSeries()
        + ", seriesId=" + getSeriesId()
        + "}";
  }
}
