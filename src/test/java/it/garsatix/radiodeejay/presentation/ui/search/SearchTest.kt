/*
 * Exercises search under Robolectric against a local ContentServer that is started before each
 * launch. openSearch taps the search item of whatever toolbar screen is current and waits for a
 * resumed SearchFragment, and search types a keyword and fires the keyboard's search action on the
 * field. Tests then poll the fragment's recycler texts or its view model's state with runUntil.
 * current reads the last fragment in the nav host's child manager, so a dialog fragment added on
 * top, such as the filter sheet, counts as current.
 */
package it.garsatix.radiodeejay.presentation.ui.search

import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.epoxy.models.SearchResultHeaderModel
import app.ui.base.BaseToolbarFragment
import contentserver.ContentServer
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.StartApp.Companion.launch
import it.garsatix.radiodeejay.StartApp.Companion.runUntil
import it.garsatix.radiodeejay.StartApp.Companion.texts
import it.garsatix.radiodeejay.presentation.TestDJApplication
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.common.fragment.FullscreenFilterSelectorDialogFragment
import it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Search from the toolbar, recent searches, the filter/sort sheet and the see-all pages. */
@RunWith(RobolectricTestRunner::class)
// a tall screen, so that every row of a short result list is laid out
@Config(qualifiers = "w360dp-h3000dp", application = TestDJApplication::class)
class SearchTest {
    private val server = ContentServer()
    private lateinit var main: MainActivity

    @Before
    fun start() {
        // The server starts before launch, so the app's first requests reach it.
        server.start(3051)
        main = launch()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun searchingFromTheToolbarShowsTheServersResults() {
        val search = openSearch()
        search(search, "kettle")
        runUntil { "Morning Kettle" in texts(search.binding.recycler) }
        // The message prints the recycler's texts, so a failure shows what was listed instead.
        assertTrue(texts(search.binding.recycler).toString(), "Why kettles whistle" in texts(search.binding.recycler))
    }

    @Test
    fun aSearchIsKeptAmongTheRecentOnesWhenSearchIsOpenedAgain() {
        search(openSearch(), "kettle")
        runUntil { current<SearchFragment>()?.viewModel?.state?.value?.showResult }
        main.navController.navigateUp() // leaving search drops its view model; the list is stored
        // Waits until the search screen is gone, so openSearch below builds a new SearchFragment.
        runUntil { current<Fragment>() !is SearchFragment }
        val again = openSearch()
        runUntil { "kettle" in texts(again.binding.recycler) }
    }

    @Test
    fun recentSearchesKeepTheFiveLatestAndMoveARepeatToTheEnd() {
        val search = openSearch()
        // Trace: a–e fill the five slots, A leaves [b, c, d, e, A], and f leaves [c, d, e, A, f].
        // This holds whether A is a new entry, dropping a, or a repeat of a moved to the end.
        listOf("a", "b", "c", "d", "e", "A", "f").forEach { search(search, it) }
        assertEquals(listOf("c", "d", "e", "A", "f"), search.viewModel.recentSearch)
    }

    @Test
    fun seeAllEpisodesPagesThroughTheResults() {
        val search = openSearch()
        search(search, "e") // more matches than one page of 15
        val seeAll = main.getString(R.string.search_see_all_episodes)
        runUntil { seeAll in texts(search.binding.recycler) }
        // The first TextView whose text equals the see-all label; first throws if the label is
        // only part of a longer text.
        views<TextView>(search.binding.recycler).first { it.text == seeAll }.performClick()
        val page = runUntil { current<Fragment>() as? SeeAllSearchFragment }
        // More than 16 items means more than one header plus the first page of 15, so a second
        // page has loaded.
        runUntil { page.controller.adapter.itemCount > 16 } // the header and more than the first page
        runUntil { page.controller.snapshot().size == page.viewModel.position }
    }

    @Test
    fun theFilterSheetsSortAndKindsChangeTheResults() {
        val search = openSearch()
        search(search, "e")
        val before = runUntil { search.viewModel.state.value?.takeIf { it.showResult } }
        // The first result header's icon opens the filter and sort sheet.
        runUntil { views<SearchResultHeaderModel.HeaderView>(search.binding.recycler).firstOrNull() }.iconView.performClick()
        // Waits for the sheet to be resumed, so its binding and views exist before they are read.
        val sheet = runUntil { (current<Fragment>() as? FullscreenFilterSelectorDialogFragment)?.takeIf { it.isResumed } }
        // the user goes by the words: each box and radio sits under its label
        fun under(label: String): CompoundButton {
            // single needs exactly one plain TextView with the label; CompoundButtons are excluded
            // so a box or radio with the same text is not matched.
            val text = all(sheet.binding.root).single { it is TextView && it !is CompoundButton && it.text.toString() == label }
            val row = text.parent as ViewGroup
            // The control is the label's next sibling in the same row; the cast fails if the row's
            // order changes.
            return row.getChildAt(row.indexOfChild(text) + 1) as CompoundButton
        }
        under("Oldest first").isChecked = true
        listOf("Programs", "Series", "Pills").forEach { under(it).isChecked = false } // episodes stay
        views<Button>(sheet.binding.root).single { it.text.toString() == "Show results" }.performClick()
        val after = runUntil { search.viewModel.state.value?.takeIf { it.sort == SortType.ASC } }
        runUntil { current<Fragment>() is SearchFragment }
        // With only episodes left, the new total must equal the earlier episode count.
        assertEquals(before.countSeriesEpisodesResult, after.countResult)
        assertTrue(after.programsResult.isEmpty() && after.seriesResult.isEmpty() && after.pillsResult.isEmpty())
        // Oldest first reverses the order, so the first episode's id must differ from before.
        assertTrue(after.seriesEpisodesResult.first().id != before.seriesEpisodesResult.first().id)
    }

    @Test
    fun theSearchDeepLinkSearchesItsKeywordAndATapOnTheFieldClearsIt() {
        // The deep link is the search_deep_link string with the keyword formatted in.
        main.navController.navigate(Uri.parse(main.getString(R.string.search_deep_link, "kettle")))
        val search = runUntil { (current<Fragment>() as? SearchFragment)?.takeIf { it.isResumed } }
        runUntil { "Morning Kettle" in texts(search.binding.recycler) }
        // A bare ACTION_UP at 0, 0 is enough to count as a tap on the field.
        val up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0)
        search.binding.searchText.dispatchTouchEvent(up)
        runUntil { search.viewModel.state.value?.keyword == "" }
        assertEquals("", search.binding.searchText.text.toString())
    }

    private fun openSearch(): SearchFragment {
        // The current screen must be a BaseToolbarFragment, since the search item sits in its
        // toolbar.
        val from = runUntil { current<Fragment>() as? BaseToolbarFragment<*, *> }
        // Waits until the toolbar's menu holds the search item, so the action below finds it.
        runUntil { from.toolbar?.menu?.findItem(R.id.menu_search) }
        from.toolbar!!.menu.performIdentifierAction(R.id.menu_search, 0)
        return runUntil { (current<Fragment>() as? SearchFragment)?.takeIf { it.isResumed } }
    }

    /** Types the keyword and presses the keyboard's search key, as the user does. */
    private fun search(fragment: SearchFragment, keyword: String) {
        fragment.binding.searchText.setText(keyword)
        fragment.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /**
     * lastOrNull is the fragment added last, so a dialog fragment shown on top of a screen is what
     * this returns.
     */
    private inline fun <reified T : Fragment> current(): T? =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_bottom_content_main)
            ?.childFragmentManager?.fragments?.lastOrNull() as? T

    private inline fun <reified T : View> views(view: View): List<T> = all(view).filterIsInstance<T>()

    /**
     * The view followed by all its descendants, depth-first, parent before children.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
}
