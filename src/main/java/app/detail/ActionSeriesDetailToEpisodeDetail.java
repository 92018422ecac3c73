/*
 * Describes a navigation action toward an episode, carrying an optional episode and an episode id
 * in a public argument map. setEpisode fills that map, and getArguments converts it into a Bundle
 * with defaults for absent keys. equals, hashCode and toString read the same map through the
 * getters.
 */
package app.detail;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import it.android.gedi.onepodcast.domain.model.content.Audio;

import java.io.Serializable;
import java.util.HashMap;

import util.HashCodes;

public final class ActionSeriesDetailToEpisodeDetail implements NavDirections {
    /**
     * Holds "episode" and "episode_id". setEpisode writes the first entry; nothing in this class
     * writes the second.
     */
    public final HashMap arguments = new HashMap();

    public ActionSeriesDetailToEpisodeDetail() {
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("episode")) {
            Audio audio = (Audio) this.arguments.get("episode");
            // A null value always goes through putParcelable. A non-null Audio goes through
            // putParcelable if the type implements Parcelable, otherwise through putSerializable,
            // and it throws only when the type implements neither.
            if (Parcelable.class.isAssignableFrom(Audio.class) || audio == null) {
                bundle.putParcelable("episode", (Parcelable) Parcelable.class.cast(audio));
            } else if (Serializable.class.isAssignableFrom(Audio.class)) {
                bundle.putSerializable("episode", (Serializable) Serializable.class.cast(audio));
            } else {
                throw new UnsupportedOperationException(Audio.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // Without setEpisode the bundle still carries an "episode" key, holding null.
            bundle.putSerializable("episode", null);
        }
        if (this.arguments.containsKey("episode_id")) {
            bundle.putLong("episode_id", ((Long) this.arguments.get("episode_id")).longValue());
        } else {
            // -1 is written when no episode id was stored.
            bundle.putLong("episode_id", -1L);
        }
        return bundle;
    }

    @NonNull
    public ActionSeriesDetailToEpisodeDetail setEpisode(Audio episode) {
        // Storing null still creates the key, so equals tells a null episode apart from never
        // calling setEpisode: their containsKey results differ.
        this.arguments.put("episode", episode);
        // Returns this so calls can be chained.
        return this;
    }

    public Audio getEpisode() {
        return (Audio) this.arguments.get("episode");
    }

    public long getEpisodeId() {
        return ((Long) this.arguments.get("episode_id")).longValue();
    }

    @Override
    public int getActionId() {
        return 2131361909;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            if (!ActionSeriesDetailToEpisodeDetail.class.equals(object.getClass())) {
                return false;
            }
            ActionSeriesDetailToEpisodeDetail actionSeriesDetailToEpisodeDetail = (ActionSeriesDetailToEpisodeDetail) object;
            // Key presence must agree before the stored values are compared.
            if (this.arguments.containsKey("episode") != actionSeriesDetailToEpisodeDetail.arguments.containsKey("episode")) {
                return false;
            }
            if (getEpisode() != null ? !getEpisode().equals(actionSeriesDetailToEpisodeDetail.getEpisode()) : actionSeriesDetailToEpisodeDetail.getEpisode() != null) {
                return false;
            }
            if (this.arguments.containsKey("episode_id") != actionSeriesDetailToEpisodeDetail.arguments.containsKey("episode_id")) {
                return false;
            }
            if (getEpisodeId() == actionSeriesDetailToEpisodeDetail.getEpisodeId()) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Starts from 31 plus the episode hash (0 for null), times 31.
        int hashCode = ((getEpisode() != null ? getEpisode().hashCode() : 0) + 31) * 31;
        long episodeId = getEpisodeId();
        // The id is folded to 32 bits by xoring its high and low halves; for example, 5 stays 5
        // and -1 becomes 0. It is combined with 31 and the action id by HashCodes.combine.
        return HashCodes.combine(hashCode, (int) (episodeId ^ (episodeId >>> 32)), 31, 2131361909);
    }

    @Override
    public String toString() {
        return "ActionSeriesDetailFragmentToEpisodeDetailFragment(actionId=" + getActionId() + "){episode=" + getEpisode() + ", episodeId=" + getEpisodeId() + "}";
    }
}
