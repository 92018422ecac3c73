package it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.paging.PagingFlow
import it.android.gedi.onepodcast.domain.model.content.Series
import loader.PageLoader

/**
 * The station's series for the see-all list, one numbered page of [PAGE_SIZE] at a time; an
 * empty or unreadable page ends the list.
 */
class SeeAllSeriesPagingSource(
    private val getSeriesByBrandUC: PageLoader<Series>
) : PagingSource<Int, Series>() {

    private val pages = PagingFlow { page -> getSeriesByBrandUC.loadPage(page, PAGE_SIZE) }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Series> = pages.load(params)

    override fun getRefreshKey(state: PagingState<Int, Series>): Int? = pages.getRefreshKey(state)

    private companion object {
        // The list's PagingConfig page size.
        const val PAGE_SIZE = 8
    }
}
