/*
 * Builds the navigation request from the see-all episodes screen to episode detail. Callers put an
 * optional "episode" (an Audio) and an optional "episode_id" (a long) into the public arguments
 * map, and getArguments() copies them into a Bundle under the same keys. The getters, equals,
 * hashCode and toString all read that one map.
 */
package podcast.seeall.navigation;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import it.android.gedi.onepodcast.domain.model.content.Audio;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Both arguments are optional when building the bundle. getArguments() writes null for a missing episode and
 * -1 for a missing episode_id.
 */
public final class ActionSeeAllEpisodesFragmentToEpisodeDetailFragment implements NavDirections {
  /**
   * Keyed by argument name and read by every method below; the getters cast without checking, so
   * "episode" must hold an Audio and "episode_id" a Long.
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
    ActionSeeAllEpisodesFragmentToEpisodeDetailFragment that = (ActionSeeAllEpisodesFragmentToEpisodeDetailFragment) object;
    // Key presence is compared before values, so an absent episode and an explicitly put null
    // episode make two instances unequal.
    if (arguments.containsKey("episode") != that.arguments.containsKey("episode")) {
      return false;
    }
    if (getEpisode() != null ? !getEpisode().equals(that.getEpisode()) : that.getEpisode() != null) {
      return false;
    }
    if (arguments.containsKey("episode_id") != that.arguments.containsKey("episode_id")) {
      return false;
    }
    // An absent id reads as -1 here, but the presence check above has already told it apart from
    // an explicitly put -1.
    if (getEpisodeId() != that.getEpisodeId()) {
      return false;
    }
    return true;
  }

  @Override
  public int getActionId() {
    // Fixed action identifier, also mixed into hashCode.
    return 2131361905;
  }

  @SuppressWarnings("unchecked")
  @Override
  public @NonNull Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("episode")) {
      Audio episode = (Audio) arguments.get("episode");
      // A null episode takes the putParcelable branch whatever Audio implements, since casting
      // null to either interface succeeds.
      if (Parcelable.class.isAssignableFrom(Audio.class) || episode == null) {
        __result.putParcelable("episode", Parcelable.class.cast(episode));
      } else if (Serializable.class.isAssignableFrom(Audio.class)) {
        __result.putSerializable("episode", Serializable.class.cast(episode));
      } else {
        throw new UnsupportedOperationException(Audio.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // The key is still written, with a null value, so a receiver's containsKey("episode") is
      // true.
      __result.putSerializable("episode", null);
    }
    if (arguments.containsKey("episode_id")) {
      long episodeId = (long) arguments.get("episode_id");
      __result.putLong("episode_id", episodeId);
    } else {
      __result.putLong("episode_id", (long) -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public Audio getEpisode() {
    return (Audio) arguments.get("episode");
  }

  @SuppressWarnings("unchecked")
  public long getEpisodeId() {
    // Like getArguments(), this falls back to -1 if episode_id was never put. equals, hashCode and
    // toString all call it.
    if (!arguments.containsKey("episode_id")) {
      return (long) -1;
    }
    return (long) arguments.get("episode_id");
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getEpisode() != null ? getEpisode().hashCode() : 0);
    // XOR of the high and low 32 bits, as Long.hashCode does; the default -1 folds to 0, since its
    // two halves are identical.
    result = 31 * result + (int)(getEpisodeId() ^ (getEpisodeId() >>> 32));
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionSeeAllEpisodesFragmentToEpisodeDetailFragment(actionId=" + getActionId() + "){"
        + "episode=" + getEpisode()
        + ", episodeId=" + getEpisodeId()
        + "}";
  }
}
