package app.podcast;

import it.garsatix.radiodeejay.presentation.ui.podcast.PodcastFragment;

/**
 * Fills the podcast home's injected fields.
 */
public interface PodcastInjector {
    void injectPodcastFragment(PodcastFragment podcastFragment);
}
