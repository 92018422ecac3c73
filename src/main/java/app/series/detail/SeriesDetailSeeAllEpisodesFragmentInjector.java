/*
 * Declares one method, inject, that takes a SeriesDetailSeeAllEpisodesFragment, and
 * implementations decide what it does.
 */
package app.series.detail;

import it.garsatix.radiodeejay.presentation.ui.account.download.detail.SeriesDetailSeeAllEpisodesFragment;

public interface SeriesDetailSeeAllEpisodesFragmentInjector {
    void inject(SeriesDetailSeeAllEpisodesFragment seriesDetailSeeAllEpisodesFragment);
}
