package app.podcastseries;

import it.garsatix.radiodeejay.presentation.ui.podcast.series.SeriesFragment;

/**
 * Fills the series list's injected fields.
 */
public interface SeriesFragmentInjector {
    void injectSeriesFragment(SeriesFragment seriesFragment);
}
