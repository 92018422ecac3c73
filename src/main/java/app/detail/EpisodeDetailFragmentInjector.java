/*
 * Injection entry point that EpisodeDetailBaseFragment reaches by casting its generated component.
 */
package app.detail;

import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.EpisodeDetailFragment;

public interface EpisodeDetailFragmentInjector {
    void injectEpisodeDetailFragment(EpisodeDetailFragment episodeDetailFragment);
}
