package podcast.genres.nav;

import it.garsatix.radiodeejay.presentation.ui.podcast.genres.PodcastByGenreFragment;

/**
 * Entry point that the Hilt base fragment calls once, on first attach, to fill a
 * PodcastByGenreFragment's members.
 */
public interface PodcastByGenreFragmentEntryPoint {
    void injectPodcastByGenreFragment(PodcastByGenreFragment podcastByGenreFragment);
}
