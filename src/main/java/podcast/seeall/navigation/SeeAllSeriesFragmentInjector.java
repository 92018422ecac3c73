/*
 * Lets HiltSeeAllSeriesFragment inject a SeeAllSeriesFragment through its generated component.
 */
package podcast.seeall.navigation;

import it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllSeriesFragment;

public interface SeeAllSeriesFragmentInjector {
  void injectSeeAllSeriesFragment(SeeAllSeriesFragment seeAllSeriesFragment);
}
