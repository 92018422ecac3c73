/*
 * Navigation direction from the genres list to the genre-podcast screen, carrying one required
 * Genre. The constructor rejects null, so every instance built through it holds a non-null genre
 * under "genre". getArguments writes that genre into the Bundle as Parcelable when Genre
 * implements it, and as Serializable otherwise.
 */
package podcast.genres.nav;

import util.HashCodes;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import it.android.gedi.onepodcast.domain.model.content.Genre;
import it.garsatix.radiodeejay.R;

import java.io.Serializable;
import java.util.HashMap;

public final class ToPodcastByGenreAction implements androidx.navigation.NavDirections {
    public final HashMap arguments = new HashMap();

    public ToPodcastByGenreAction(Genre genre) {
        if (genre == null) {
            throw new IllegalArgumentException("Argument \"genre\" is marked as non-null but was passed a null value.");
        }
        arguments.put("genre", genre);
    }

    @Override
    @NonNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap map = this.arguments;
        // After construction the key is always present. Unlike the detail actions, there is no
        // default entry for an absent key.
        if (map.containsKey("genre")) {
            Genre genre = (Genre) map.get("genre");
            // Serializable is chosen only when Genre is not Parcelable and the value is non-null.
            if (!Parcelable.class.isAssignableFrom(Genre.class) && genre != null) {
                if (!Serializable.class.isAssignableFrom(Genre.class)) {
                    // Thrown only when Genre is neither Parcelable nor Serializable.
                    throw new UnsupportedOperationException(Genre.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
                bundle.putSerializable("genre", (Serializable) Serializable.class.cast(genre));
            } else {
                bundle.putParcelable("genre", (Parcelable) Parcelable.class.cast(genre));
            }
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_genresFragment_to_podcastByGenreFragment;
    }

    @NonNull
    public final Genre getGenre() {
        return (Genre) this.arguments.get("genre");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ToPodcastByGenreAction.class == obj.getClass()) {
            ToPodcastByGenreAction toPodcastByGenreAction = (ToPodcastByGenreAction) obj;
            // Key presence is compared before the values, so an instance lacking "genre" never
            // equals one that has it.
            if (this.arguments.containsKey("genre") != toPodcastByGenreAction.arguments.containsKey("genre")) {
                return false;
            }
            if (getGenre() != null ? !getGenre().equals(toPodcastByGenreAction.getGenre()) : toPodcastByGenreAction.getGenre() != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from 31, folds in the genre hash (0 for null) and then the action id through
        // HashCodes.combine.
        return HashCodes.combine(31, getGenre() != null ? getGenre().hashCode() : 0, 31, R.id.action_genresFragment_to_podcastByGenreFragment);
    }

    @Override
    public final String toString() {
        return "ActionGenresFragmentToPodcastByGenreFragment(actionId=2131361872){genre=" + getGenre() + "}";
    }
}
