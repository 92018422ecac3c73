/*
 * Adds a recommendation click report to the episode detail view model.
 */
package app.detail

import androidx.lifecycle.viewModelScope
import it.android.gedi.onepodcast.domain.model.content.Series
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.EpisodeDetailVM
import kotlinx.coroutines.launch

fun EpisodeDetailVM.reportClickOnRecommendation(series: Series) {
    // Launched in viewModelScope, so tracking runs asynchronously and is cancelled with the view
    // model.
    viewModelScope.launch {
        recommendationTracker.trackClick()
    }
}
