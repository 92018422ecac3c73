/*
 * Navigation direction from the genre-podcast screen to the episode detail screen. It carries an
 * optional Audio episode and a long episode id. getArguments turns the argument map into a Bundle
 * and writes a default for each entry that is absent. getActionId names the navigation action, and
 * equals, hashCode and toString cover both arguments.
 */
package podcast.genres.nav;

import util.HashCodes;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import it.android.gedi.onepodcast.domain.model.content.Audio;
import it.garsatix.radiodeejay.R;

import java.io.Serializable;
import java.util.HashMap;

public final class PodcastToEpisodeDetailAction implements androidx.navigation.NavDirections {
    /**
     * containsKey tells an unset entry apart from one explicitly set to null.
     */
    public final HashMap arguments = new HashMap();

    @Override
    @NonNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap map = this.arguments;
        if (map.containsKey("episode")) {
            Audio audio = (Audio) map.get("episode");
            // Parcelable is preferred. Serializable is used only when Audio is not Parcelable and
            // the value is non-null, so a null value takes the Parcelable branch and is stored as
            // null.
            if (!Parcelable.class.isAssignableFrom(Audio.class) && audio != null) {
                if (!Serializable.class.isAssignableFrom(Audio.class)) {
                    // Raised only when Audio is neither Parcelable nor Serializable and the value
                    // is non-null.
                    throw new UnsupportedOperationException(Audio.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
                bundle.putSerializable("episode", (Serializable) Serializable.class.cast(audio));
            } else {
                bundle.putParcelable("episode", (Parcelable) Parcelable.class.cast(audio));
            }
        } else {
            // An absent episode is still written, as an explicit null under "episode".
            bundle.putSerializable("episode", null);
        }
        if (map.containsKey("episode_id")) {
            bundle.putLong("episode_id", ((Long) map.get("episode_id")).longValue());
        } else {
            // When no id was set, the bundle carries -1.
            bundle.putLong("episode_id", -1L);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_podcastByGenreFragment_to_episodeDetailFragment;
    }

    public final Audio getEpisode() {
        return (Audio) this.arguments.get("episode");
    }

    public final long getEpisodeId() {
        return ((Long) this.arguments.get("episode_id")).longValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && PodcastToEpisodeDetailAction.class == obj.getClass()) {
            PodcastToEpisodeDetailAction podcastToEpisodeDetailAction = (PodcastToEpisodeDetailAction) obj;
            HashMap map = this.arguments;
            boolean containsEpisode = map.containsKey("episode");
            HashMap otherMap = podcastToEpisodeDetailAction.arguments;
            if (containsEpisode != otherMap.containsKey("episode")) {
                return false;
            }
            // Episodes are compared with null allowed on either side, then the presence of
            // "episode_id", then the id values.
            if ((getEpisode() != null ? !getEpisode().equals(podcastToEpisodeDetailAction.getEpisode()) : podcastToEpisodeDetailAction.getEpisode() != null) || map.containsKey("episode_id") != otherMap.containsKey("episode_id") || getEpisodeId() != podcastToEpisodeDetailAction.getEpisodeId()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Passes the episode hash, the folded id and the action id to HashCodes.combine. The id is
        // folded by XORing its upper 32 bits into the lower ones: id 5 contributes 5, and id
        // 1L<<32 contributes 1.
        return HashCodes.combine(((getEpisode() != null ? getEpisode().hashCode() : 0) + 31) * 31, (int) (getEpisodeId() ^ (getEpisodeId() >>> 32)), 31, R.id.action_podcastByGenreFragment_to_episodeDetailFragment);
    }

    @Override
    public final String toString() {
        return "ActionPodcastByGenreFragmentToEpisodeDetailFragment(actionId=2131361885){episode=" + getEpisode() + ", episodeId=" + getEpisodeId() + "}";
    }
}
