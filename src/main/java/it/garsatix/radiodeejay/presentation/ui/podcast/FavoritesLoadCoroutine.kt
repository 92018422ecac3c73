/*
 * Collects favorites loaded for ContentType2.SeriesAndPlaylists and writes them into the view
 * model's state on the main thread.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast

import app.navigation.ContentType2
import it.android.gedi.onepodcast.domain.model.content.Series
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import functions.c

class FavoritesLoadCoroutine(
    private val viewModel: PodcastVM,
) {

    suspend operator fun invoke() {
        viewModel.favoritesBySection.load(ContentType2.SeriesAndPlaylists).c().collect {
            withContext(Dispatchers.Main) {
                // A null state stays null; otherwise favorites is replaced with only the Series
                // items of the emission, and items of any other type are dropped.
                viewModel.state.value = viewModel.state.value?.run {
                    copy(favorites = it.filterIsInstance<Series>())
                }
            }
        }
    }
}
