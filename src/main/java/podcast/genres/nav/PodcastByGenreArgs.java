/*
 * Navigation arguments for the genre-podcast screen: one required, non-null Genre stored under the
 * key "genre". Instances can be built from a Bundle or from a SavedStateHandle, and both factories
 * reject a missing or null genre. equals, hashCode and toString all work through that genre.
 */
package podcast.genres.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import it.android.gedi.onepodcast.domain.model.content.Genre;

import java.io.Serializable;
import java.util.HashMap;

public final class PodcastByGenreArgs implements androidx.navigation.NavArgs {
    /**
     * Keyed by argument name. Both factories put "genre" before they return.
     */
    public final HashMap arguments = new HashMap();

    @NonNull
    public static PodcastByGenreArgs fromBundle(@NonNull Bundle bundle) {
        PodcastByGenreArgs podcastByGenreArgs = new PodcastByGenreArgs();
        // Sets the class loader so the Genre value can be unmarshalled from the bundle.
        bundle.setClassLoader(PodcastByGenreArgs.class.getClassLoader());
        if (!bundle.containsKey("genre")) {
            throw new IllegalArgumentException("Required argument \"genre\" is missing and does not have an android:defaultValue");
        }
        // The check is on the Genre class, not on the value, so it fails only when Genre is
        // neither Parcelable nor Serializable.
        if (!Parcelable.class.isAssignableFrom(Genre.class) && !Serializable.class.isAssignableFrom(Genre.class)) {
            throw new UnsupportedOperationException(Genre.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        // bundle.get returns the value however it was stored, whether Parcelable or Serializable.
        Genre genre = (Genre) bundle.get("genre");
        if (genre == null) {
            throw new IllegalArgumentException("Argument \"genre\" is marked as non-null but was passed a null value.");
        }
        podcastByGenreArgs.arguments.put("genre", genre);
        return podcastByGenreArgs;
    }

    // The view model reads the required genre from its SavedStateHandle.
    @NonNull
    public static PodcastByGenreArgs fromSavedStateHandle(@NonNull androidx.lifecycle.SavedStateHandle handle) {
        // Unlike fromBundle, there is no class-loader or type check here. A missing key and a null
        // value both reach the same exception.
        Genre genre = handle.<Genre>get("genre");
        if (genre == null) {
            throw new IllegalArgumentException("Required argument \"genre\" is missing and does not have an android:defaultValue");
        }
        PodcastByGenreArgs args = new PodcastByGenreArgs();
        args.arguments.put("genre", genre);
        return args;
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
        if (obj != null && PodcastByGenreArgs.class == obj.getClass()) {
            PodcastByGenreArgs podcastByGenreArgs = (PodcastByGenreArgs) obj;
            // Key presence is compared first, so an instance without "genre" never equals one that
            // has it.
            if (this.arguments.containsKey("genre") != podcastByGenreArgs.arguments.containsKey("genre")) {
                return false;
            }
            if (getGenre() != null ? getGenre().equals(podcastByGenreArgs.getGenre()) : podcastByGenreArgs.getGenre() == null) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null genre gives 31; otherwise the result is 31 plus the genre's hash.
        return 31 + (getGenre() != null ? getGenre().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "PodcastByGenreFragmentArgs{genre=" + getGenre() + "}";
    }
}
