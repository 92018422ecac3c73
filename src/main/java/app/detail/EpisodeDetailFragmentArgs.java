package app.detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import it.android.gedi.onepodcast.domain.model.content.Audio;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class EpisodeDetailFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public EpisodeDetailFragmentArgs() {
    }

    @NonNull
    public static EpisodeDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
        EpisodeDetailFragmentArgs episodeDetailFragmentArgs = new EpisodeDetailFragmentArgs();
        // The class loader is set before any read, so the Bundle can rebuild Audio objects with
        // it.
        bundle.setClassLoader(EpisodeDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("episode")) {
            // The test checks the Audio type, not the value, so a passing value is cast straight
            // to Audio.
            if (Parcelable.class.isAssignableFrom(Audio.class) || Serializable.class.isAssignableFrom(Audio.class)) {
                episodeDetailFragmentArgs.arguments.put("episode", (Audio) bundle.get("episode"));
            } else {
                throw new UnsupportedOperationException(Audio.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A missing episode is stored as an explicit null, keeping the key present.
            episodeDetailFragmentArgs.arguments.put("episode", null);
        }
        if (bundle.containsKey("episode_id")) {
            episodeDetailFragmentArgs.arguments.put("episode_id", Long.valueOf(bundle.getLong("episode_id")));
        } else {
            // -1 marks that no episode id was passed.
            episodeDetailFragmentArgs.arguments.put("episode_id", -1L);
        }
        return episodeDetailFragmentArgs;
    }

    // The view model reads the same two arguments from its SavedStateHandle, with the same defaults.
    @NonNull
    public static EpisodeDetailFragmentArgs fromSavedStateHandle(@NonNull androidx.lifecycle.SavedStateHandle handle) {
        EpisodeDetailFragmentArgs args = new EpisodeDetailFragmentArgs();
        // contains tells an absent key from one holding null, though both end with a null episode.
        args.arguments.put("episode", handle.contains("episode") ? handle.<Audio>get("episode") : null);
        Long episodeId = handle.<Long>get("episode_id");
        // Covers both an absent key and a stored null, since get returns null in either case.
        args.arguments.put("episode_id", episodeId != null ? episodeId : -1L);
        return args;
    }

    public Audio getEpisode() {
        return (Audio) this.arguments.get("episode");
    }

    public long getEpisodeId() {
        // Safe to unbox after either factory, because both store a Long under this key.
        return ((Long) this.arguments.get("episode_id")).longValue();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            if (!EpisodeDetailFragmentArgs.class.equals(object.getClass())) {
                return false;
            }
            EpisodeDetailFragmentArgs episodeDetailFragmentArgs = (EpisodeDetailFragmentArgs) object;
            // For factory-built instances both keys exist, so these presence checks agree and the
            // values decide.
            if (this.arguments.containsKey("episode") != episodeDetailFragmentArgs.arguments.containsKey("episode")) {
                return false;
            }
            if (getEpisode() != null ? !getEpisode().equals(episodeDetailFragmentArgs.getEpisode()) : episodeDetailFragmentArgs.getEpisode() != null) {
                return false;
            }
            if (this.arguments.containsKey("episode_id") != episodeDetailFragmentArgs.arguments.containsKey("episode_id")) {
                return false;
            }
            if (getEpisodeId() == episodeDetailFragmentArgs.getEpisodeId()) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int hashCode = ((getEpisode() != null ? getEpisode().hashCode() : 0) + 31) * 31;
        long episodeId = getEpisodeId();
        // No action id is mixed in here. Example: no episode and id -1 give (0 + 31) * 31 + 0 =
        // 961, since -1 folds to 0; id 7 gives 968.
        return hashCode + ((int) (episodeId ^ (episodeId >>> 32)));
    }

    @Override
    public String toString() {
        return "EpisodeDetailFragmentArgs{episode=" + getEpisode() + ", episodeId=" + getEpisodeId() + "}";
    }
}
