/*
 * Injection entry point that SeriesDetailBaseFragment reaches through its generated component.
 */
package app.detail;

import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailFragment;

public interface SeriesDetailFragmentInjector {
    void injectSeriesDetailFragment(SeriesDetailFragment seriesDetailFragment);
}
