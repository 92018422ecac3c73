/*
 * Describes a navigation action to the full episode list of one season of a series, carrying the
 * series, a season id and a season number. The constructor checks and stores all three.
 * getArguments copies them into a Bundle under the same keys, and equals, hashCode and toString
 * compare or print them through the getters.
 */
package app.detail;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import it.android.gedi.onepodcast.domain.model.content.Series;

import java.io.Serializable;
import java.util.HashMap;

/**
 * All three arguments are set in the constructor, so getArguments() writes every key and nothing falls back
 * to a default.
 */
public final class ActionSeriesDetailToSeeAllEpisodes implements NavDirections {
    /**
     * Keys are "series", "season_id" and "num_season". The constructor fills either all three or
     * none.
     */
    public final HashMap arguments = new HashMap();

    public ActionSeriesDetailToSeeAllEpisodes(Series series, long seasonId, int numSeason) {
        // A null series throws IllegalArgumentException before anything is stored, so no instance
        // is left half filled.
        if (series != null) {
            this.arguments.put("series", series);
            this.arguments.put("season_id", Long.valueOf(seasonId));
            this.arguments.put("num_season", Integer.valueOf(numSeason));
            return;
        }
        throw new IllegalArgumentException("Argument \"series\" is marked as non-null but was passed a null value.");
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("series")) {
            Series series = (Series) this.arguments.get("series");
            // A series goes through putParcelable when the Series type implements Parcelable,
            // otherwise through putSerializable. A type with neither throws
            // UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(Series.class) || series == null) {
                bundle.putParcelable("series", (Parcelable) Parcelable.class.cast(series));
            } else if (Serializable.class.isAssignableFrom(Series.class)) {
                bundle.putSerializable("series", (Serializable) Serializable.class.cast(series));
            } else {
                throw new UnsupportedOperationException(Series.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // These branches have no else, so an absent key is left out of the bundle rather than
        // given a default, unlike the other actions here.
        if (this.arguments.containsKey("season_id")) {
            bundle.putLong("season_id", ((Long) this.arguments.get("season_id")).longValue());
        }
        if (this.arguments.containsKey("num_season")) {
            bundle.putInt("num_season", ((Integer) this.arguments.get("num_season")).intValue());
        }
        return bundle;
    }

    @NonNull
    public Series getSeries() {
        return (Series) this.arguments.get("series");
    }

    public long getSeasonId() {
        return ((Long) this.arguments.get("season_id")).longValue();
    }

    public int getNumSeason() {
        return ((Integer) this.arguments.get("num_season")).intValue();
    }

    @Override
    public int getActionId() {
        return 2131361911;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            if (!ActionSeriesDetailToSeeAllEpisodes.class.equals(object.getClass())) {
                return false;
            }
            ActionSeriesDetailToSeeAllEpisodes actionSeriesDetailToSeeAllEpisodes = (ActionSeriesDetailToSeeAllEpisodes) object;
            if (this.arguments.containsKey("series") != actionSeriesDetailToSeeAllEpisodes.arguments.containsKey("series")) {
                return false;
            }
            if (getSeries() != null ? !getSeries().equals(actionSeriesDetailToSeeAllEpisodes.getSeries()) : actionSeriesDetailToSeeAllEpisodes.getSeries() != null) {
                return false;
            }
            // All four conditions must hold: matching key presence and equal values for both the
            // season id and the season number.
            if (this.arguments.containsKey("season_id") == actionSeriesDetailToSeeAllEpisodes.arguments.containsKey("season_id") && getSeasonId() == actionSeriesDetailToSeeAllEpisodes.getSeasonId() && this.arguments.containsKey("num_season") == actionSeriesDetailToSeeAllEpisodes.arguments.containsKey("num_season") && getNumSeason() == actionSeriesDetailToSeeAllEpisodes.getNumSeason()) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field. The series hash
        // counts as 0 for a null series.
        int hashCode = ((getSeries() != null ? getSeries().hashCode() : 0) + 31) * 31;
        long seasonId = getSeasonId();
        // The season id is folded to 32 bits by xoring its high and low halves, then added.
        int i = (hashCode + ((int) (seasonId ^ (seasonId >>> 32)))) * 31;
        // Example: null series, season id 2 and number 1 give ((961 + 2) * 31 + 1) * 31 = 925474,
        // plus the action id. Int overflow on larger values wraps silently.
        return ((getNumSeason() + i) * 31) + 2131361911;
    }

    @Override
    public String toString() {
        return "ActionSeriesDetailFragmentToSeeAllEpisodesFragment(actionId=" + getActionId() + "){series=" + getSeries() + ", seasonId=" + getSeasonId() + ", numSeason=" + getNumSeason() + "}";
    }
}
