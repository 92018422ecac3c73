package podcast.genres.nav

import androidx.lifecycle.ViewModel
import androidx.paging.PagingSource
import app.content.OneItemWithPlaybackState
import app.navigation.MediaType
import app.paging.PagingFlow
import it.garsatix.radiodeejay.presentation.ui.podcast.genres.PodcastByGenreVM
import it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchVM

/**
 * The paging source factory of a series list; each refresh gets a new source. Like the shrinker's
 * merged lambda class it stands for, [kind] picks the list: 0 the series of the genre of a
 * PodcastByGenreVM, 2 the series matching the keyword of a SeeAllSearchVM.
 */
class SeriesSourceFactory(
    private val vm: ViewModel,
    private val kind: Int
) : () -> PagingSource<Int, OneItemWithPlaybackState> {

    override fun invoke(): PagingSource<Int, OneItemWithPlaybackState> = when (kind) {
        0 -> (vm as PodcastByGenreVM).let { genreVM ->
            PagingFlow { page ->
                // The API pages with its own default size when none is given.
                genreVM.getSeriesByGenresUC.loadSongs(genreVM.savedArgs.genre.stringId, page, null)
                    ?.map { OneItemWithPlaybackState(it) }
            }
        }
        else -> (vm as SeeAllSearchVM).let { searchVM ->
            PagingFlow { page -> searchVM.searchPage(MediaType.Serie, page) }
        }
    }
}
