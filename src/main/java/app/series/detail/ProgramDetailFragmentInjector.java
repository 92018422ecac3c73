/*
 * Declares the single method through which the program detail base injects a
 * ProgramDetailSeeAllEpisodesPillsFragment.
 */
package app.series.detail;

import it.garsatix.radiodeejay.presentation.ui.account.download.detail.ProgramDetailSeeAllEpisodesPillsFragment;

public interface ProgramDetailFragmentInjector {
    void injectFragment(ProgramDetailSeeAllEpisodesPillsFragment fragment);
}
