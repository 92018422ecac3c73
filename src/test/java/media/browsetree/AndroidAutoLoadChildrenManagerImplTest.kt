/*
 * Checks that the children manager sends each parent id to the browse tree its prefix names. Three
 * fake trees answer with a single browsable item whose media id echoes the method and query. The
 * other five providers throw as soon as they are asked, so a wrong route fails the test. answer
 * builds the one-item result and ids reads the media ids back, so every assertion compares the
 * text the chosen tree produced. The same routing is also checked through getChildren, which must
 * return the caller's library params with the children.
 */
package media.browsetree

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Android Auto browses by media id: the manager hands each node to the tree its id names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AndroidAutoLoadChildrenManagerImplTest {
    /**
     * A successful result holding one item whose media id is the given text, with null params.
     */
    private fun answer(id: String): LibraryResult<ImmutableList<MediaItem>> =
        LibraryResult.ofItemList(listOf(MediaItem.Builder().setMediaId(id).setMediaMetadata(folder).build()), null)

    /**
     * Declared after answer, which works because answer reads it only when a tree is asked, long
     * after construction.
     */
    private val folder = MediaMetadata.Builder().setIsBrowsable(true).setIsPlayable(false).build()

    /**
     * Null when the result carries no value.
     */
    private fun LibraryResult<ImmutableList<MediaItem>>.ids() = value?.map { it.mediaId }

    /**
     * sendSearchResult answers a series id and sendSearchList a season id, so the expected text
     * shows which method the manager picked and which suffix it passed.
     */
    private val seriesTree = object : SearchTreeSource {
        override suspend fun sendSearchList(query: String) = answer("episodes of season $query")
        override suspend fun sendSearchResult(query: String) = answer("seasons of series $query")
    }
    /**
     * Its list answer is empty; only sendSearchResult is reached by the search route.
     */
    private val searchTree = object : ItemLoader {
        override suspend fun sendSearchList(query: String) = emptyList<MediaItem>()
        override suspend fun sendSearchResult(query: String) = answer("search $query")
    }
    /**
     * Each resume method answers with a distinct id, so the assertions show which method a resume
     * node reached.
     */
    private val resumeTree = object : BrowseTree {
        override suspend fun fetchPodcastResumes() = answer("podcast resumes")
        override suspend fun observeResumeItems() = answer("resume menu")
        override suspend fun fetchWebRadioResumes() = answer("webradio resumes")
        override suspend fun fetchRadioResumes() = answer("radio resumes")
    }

    /**
     * The error is raised only when get is called, so building the manager with these providers
     * does not fail by itself.
     */
    private fun <T> notAsked(): Provider<T> = Provider { error("this tree is not asked") }

    /**
     * Only the fourth, sixth and eighth providers return a tree.
     */
    private val manager = AndroidAutoLoadChildrenManagerImpl(
        notAsked(), notAsked(), notAsked(), Provider { resumeTree }, notAsked(),
        Provider { seriesTree }, notAsked(), Provider { searchTree },
    )

    @Test
    fun childrenComeFromTheTreeTheParentIdNames() = runBlocking {
        // The prefix is removed and only the rest reaches the tree: 42 from the series node.
        assertEquals(listOf("seasons of series 42"), manager.sendSeasonsResult("__SERIES_ID__42").ids())
        assertEquals(listOf("episodes of season 7"), manager.sendSeasonsResult("__SERIES_SEASON_ID__7").ids())
        // Resume nodes have no suffix and reach different methods of the same tree.
        assertEquals(listOf("webradio resumes"), manager.sendSeasonsResult("__WEBRADIO_RESUME__").ids())
        assertEquals(listOf("radio resumes"), manager.sendSeasonsResult("__RADIO_RESUME__").ids())
        // The search keeps the whole query, underscores included.
        assertEquals(listOf("search jazz_club"), manager.search("__ROOT_SEARCH__jazz_club").ids())
        // An unknown id gets the shared empty result itself, checked by identity rather than
        // equality.
        assertSame(EmptyChildrenHolder.emptyResult, manager.sendSeasonsResult("__NO_SUCH_NODE__"))

        // The browser's extras come back with the children.
        val extras = Bundle().apply { putInt("page", 2) }
        val children = manager.getChildren(
            "__SERIES_ID__42",
            MediaLibraryService.LibraryParams.Builder().setExtras(extras).build(),
        )
        assertEquals(listOf("seasons of series 42"), children.ids())
        // Reading page back as 2 shows that the given params, with their extras, are attached to
        // the returned result.
        assertEquals(2, children.params?.extras?.getInt("page"))
    }
}
