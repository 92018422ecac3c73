/*
 * Carries the arguments for one navigation action, a series id and a non-null series name, in a
 * map keyed by argument name. getArguments turns that map into a Bundle, and equals, hashCode and
 * toString compare or print the same two values.
 */
package dalriria;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import androidx.annotation.NonNull;

import util.HashCodes;

import java.util.HashMap;

public final class ActionToSeriesDetailSeeAllEpisodes implements NavDirections {
    /**
     * Holds seriesId as a boxed Long and seriesName as a String, both set by the constructor.
     */
    public final HashMap values = new HashMap();

    /**
     * A null name throws IllegalArgumentException even though seriesId was already put in the map.
     */
    public ActionToSeriesDetailSeeAllEpisodes(String str, long j) {
        this.values.put("seriesId", Long.valueOf(j));
        if (str != null) {
            this.values.put("seriesName", str);
            return;
        }
        throw new IllegalArgumentException("Argument \"seriesName\" is marked as non-null but was passed a null value.");
    }

    @Override
    @NonNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Both keys are always present for instances built by the constructor, so the Bundle
        // always gets both.
        if (this.values.containsKey("seriesId")) {
            bundle.putLong("seriesId", ((Long) this.values.get("seriesId")).longValue());
        }
        if (this.values.containsKey("seriesName")) {
            bundle.putString("seriesName", (String) this.values.get("seriesName"));
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131361904;
    }

    public final long getSeriesId() {
        // Unboxing a missing key would throw NullPointerException, but the constructor always
        // stores it.
        return ((Long) this.values.get("seriesId")).longValue();
    }

    @NonNull
    public final String getSeriesName() {
        return (String) this.values.get("seriesName");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionToSeriesDetailSeeAllEpisodes.class != obj.getClass()) {
            return false;
        }
        ActionToSeriesDetailSeeAllEpisodes actionToSeriesDetailSeeAllEpisodes = (ActionToSeriesDetailSeeAllEpisodes) obj;
        // Key presence, the id and then the name must all match for equality.
        if (this.values.containsKey("seriesId") != actionToSeriesDetailSeeAllEpisodes.values.containsKey("seriesId") || getSeriesId() != actionToSeriesDetailSeeAllEpisodes.getSeriesId() || this.values.containsKey("seriesName") != actionToSeriesDetailSeeAllEpisodes.values.containsKey("seriesName")) {
            return false;
        }
        return getSeriesName() == null ? actionToSeriesDetailSeeAllEpisodes.getSeriesName() == null : getSeriesName().equals(actionToSeriesDetailSeeAllEpisodes.getSeriesName());
    }

    @Override
    public final int hashCode() {
        // The long id is folded to int first. With id 4294967296, id >>> 32 is 1, the xor is
        // 4294967297, the int cast keeps 1, and (1 + 31) * 31 is 992.
        return HashCodes.combine(((int) (getSeriesId() ^ getSeriesId() >>> 32) + 31) * 31, getSeriesName() != null ? getSeriesName().hashCode() : 0, 31, 2131361904);
    }

    @Override
    public final String toString() {
        return "ActionDalriRiaFragmentToSeriesDetailSeeAllEpisodesFragment(actionId=2131361904){seriesId=" + getSeriesId() + ", seriesName=" + getSeriesName() + "}";
    }
}
