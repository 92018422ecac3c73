/*
 * Supplies the podcast home's navigation directions. The series and genres routes carry only an
 * action id, and the series detail route uses its own directions type, built with no arguments.
 * The podcast-by-genre route carries a required genre, which is checked for null and written into
 * the argument bundle.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.ui.common.ActionPodcastFragmentToSeriesDetailFragment;
import it.android.gedi.onepodcast.domain.model.content.Genre;
import it.garsatix.radiodeejay.R;

/** Safe Args directions of the podcast home (mobile_navigation.xml, radioItem's actions). */
public final class PodcastFragmentDirections {
    /**
     * Holds only static factories, so it is never instantiated.
     */
    private PodcastFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionPodcastFragmentToSeriesFragment() {
        return new ActionOnlyNavDirections(R.id.action_podcastFragment_to_seriesFragment);
    }

    @NonNull
    public static ActionPodcastFragmentToSeriesDetailFragment actionPodcastFragmentToSeriesDetailFragment() {
        return new ActionPodcastFragmentToSeriesDetailFragment();
    }

    @NonNull
    public static NavDirections actionPodcastFragmentToGenresFragment() {
        return new ActionOnlyNavDirections(R.id.action_podcastFragment_to_genresFragment);
    }

    @NonNull
    public static ActionPodcastFragmentToPodcastByGenreFragment actionPodcastFragmentToPodcastByGenreFragment(@NonNull Genre genre) {
        return new ActionPodcastFragmentToPodcastByGenreFragment(genre);
    }

    /** Carries the required genre that PodcastByGenreArgs reads back. */
    public static final class ActionPodcastFragmentToPodcastByGenreFragment implements NavDirections {
        private final Genre genre;

        private ActionPodcastFragmentToPodcastByGenreFragment(Genre genre) {
            // Fails at once with IllegalArgumentException on a null genre, since the @NonNull
            // annotation alone is not enforced at run time.
            if (genre == null) {
                throw new IllegalArgumentException("Argument \"genre\" is marked as non-null but was passed a null value.");
            }
            this.genre = genre;
        }

        @NonNull
        public Genre getGenre() {
            return genre;
        }

        @Override
        public int getActionId() {
            return R.id.action_podcastFragment_to_podcastByGenreFragment;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // A new bundle is built on each call. The genre goes in as a Serializable under the
            // key "genre", which is the key the reading side must use.
            Bundle bundle = new Bundle();
            bundle.putSerializable("genre", genre);
            return bundle;
        }
    }
}
