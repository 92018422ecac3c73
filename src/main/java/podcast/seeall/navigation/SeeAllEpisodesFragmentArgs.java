/*
 * Holds the three required arguments of the see-all episodes screen: a Series, a season id and a
 * season count, in one map. fromBundle reads them from a navigation Bundle and
 * fromSavedStateHandle from a SavedStateHandle; both throw IllegalArgumentException as soon as one
 * is missing, so an instance from either factory holds all three keys. The getters, equals,
 * hashCode and toString read the same map.
 */
package podcast.seeall.navigation;

import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import it.android.gedi.onepodcast.domain.model.content.Series;

import java.io.Serializable;
import java.util.HashMap;

public final class SeeAllEpisodesFragmentArgs implements NavArgs {
  /**
   * The getters expect a Series under "series", a Long under "season_id" and an Integer under
   * "num_season".
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static SeeAllEpisodesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SeeAllEpisodesFragmentArgs __result = new SeeAllEpisodesFragmentArgs();
    // Set before any get, so the Series entry is unparceled with this class's loader.
    bundle.setClassLoader(SeeAllEpisodesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("series")) {
      // The check is on the Series class, not the value; if Series implemented neither interface,
      // any bundle with a series key would fail with UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(Series.class) || Serializable.class.isAssignableFrom(Series.class)) {
        Series series = (Series) bundle.get("series");
        // A series key holding null is rejected like a missing key, matching the @NonNull getter.
        if (series == null) {
          throw new IllegalArgumentException("Argument \"series\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("series", series);
      } else {
        throw new UnsupportedOperationException(Series.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"series\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("season_id")) {
      // containsKey is checked first because getLong returns 0 for a missing key, which would look
      // like a real id of 0.
      long seasonId = bundle.getLong("season_id");
      __result.arguments.put("season_id", seasonId);
    } else {
      throw new IllegalArgumentException("Required argument \"season_id\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("num_season")) {
      int numSeason = bundle.getInt("num_season");
      __result.arguments.put("num_season", numSeason);
    } else {
      throw new IllegalArgumentException("Required argument \"num_season\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  // The view model reads the three required arguments from its SavedStateHandle.
  @NonNull
  public static SeeAllEpisodesFragmentArgs fromSavedStateHandle(@NonNull androidx.lifecycle.SavedStateHandle handle) {
    SeeAllEpisodesFragmentArgs args = new SeeAllEpisodesFragmentArgs();
    // Stops at the first missing key; a key stored with a null value counts as missing, and values
    // are stored as the handle returns them, with no type conversion.
    for (String key : new String[]{"series", "season_id", "num_season"}) {
      if (handle.get(key) == null) {
        throw new IllegalArgumentException("Required argument \"" + key + "\" is missing and does not have an android:defaultValue");
      }
      args.arguments.put(key, handle.get(key));
    }
    return args;
  }

  @SuppressWarnings("unchecked")
  public int getNumSeason() {
    // Unboxes the stored Integer; an instance created with new rather than a factory has no entry,
    // and the cast then fails.
    return (int) arguments.get("num_season");
  }

  @SuppressWarnings("unchecked")
  public long getSeasonId() {
    return (long) arguments.get("season_id");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Series getSeries() {
    return (Series) arguments.get("series");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SeeAllEpisodesFragmentArgs that = (SeeAllEpisodesFragmentArgs) object;
    // Presence is checked before each value comparison, so one instance lacking a key never equals
    // one that has it.
    if (arguments.containsKey("series") != that.arguments.containsKey("series")) {
      return false;
    }
    if (getSeries() != null ? !getSeries().equals(that.getSeries()) : that.getSeries() != null) {
      return false;
    }
    if (arguments.containsKey("season_id") != that.arguments.containsKey("season_id")) {
      return false;
    }
    // Primitive comparison, since the getter unboxes the stored Long.
    if (getSeasonId() != that.getSeasonId()) {
      return false;
    }
    if (arguments.containsKey("num_season") != that.arguments.containsKey("num_season")) {
      return false;
    }
    if (getNumSeason() != that.getNumSeason()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getSeries() != null ? getSeries().hashCode() : 0);
    // XOR of the upper and lower 32 bits; a season id of 5 contributes 5, since its upper half is
    // zero.
    result = 31 * result + (int)(getSeasonId() ^ (getSeasonId() >>> 32));
    // The season count is added as is; unlike the action classes, no action id takes part.
    result = 31 * result + getNumSeason();
    return result;
  }

  @Override
  public String toString() {
    return "SeeAllEpisodesFragmentArgs{"
        + "series=" + getSeries()
        + ", seasonId=" + getSeasonId()
        + ", numSeason=" + getNumSeason()
        + "}";
  }
}
