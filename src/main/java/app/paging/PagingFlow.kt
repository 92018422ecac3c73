package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlin.coroutines.cancellation.CancellationException

/**
 * Paging source over numbered pages, the first being 1: each page comes from [loadPage]. An
 * empty page, or null when the fetch gave nothing, ends the list.
 */
class PagingFlow<T : Any>(
    private val loadPage: suspend (Int) -> List<T>?
) : PagingSource<Int, T>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: 1
        return try {
            val items = loadPage(page).orEmpty()
            LoadResult.Page(
                data = items,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (items.isEmpty()) null else page + 1
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    // A refresh starts again from the page nearest the last position read.
    override fun getRefreshKey(state: PagingState<Int, T>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it) }?.let { page ->
            page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
        }
}
