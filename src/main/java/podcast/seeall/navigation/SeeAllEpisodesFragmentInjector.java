/*
 * Lets HiltSeeAllEpisodesFragment inject a SeeAllEpisodesFragment through its generated component.
 */
package podcast.seeall.navigation;

import it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllEpisodesFragment;

public interface SeeAllEpisodesFragmentInjector {
  void injectSeeAllEpisodesFragment(SeeAllEpisodesFragment seeAllEpisodesFragment);
}
