/*
 * Builds the search screen's Epoxy list from one SearchVM.SearchState snapshot and shows either
 * search results or recent searches. For results, a header with the keyword, count and sort order
 * comes first. Then come up to four sections (programs, pills, series, episodes). Each appears
 * only when its list is non-empty and has its own header, one row per item, and a "see all" button
 * once that section's count reaches 3. Every click goes back to the owning SearchFragment, which
 * opens deep links, navigates with directions, plays audio or reruns a search.
 */
package it.garsatix.radiodeejay.presentation.ui.search

import android.net.Uri
import android.view.View
import com.airbnb.epoxy.TypedEpoxyController
import app.date.ddMMMMyyyyFormatter
import app.date.ddMMyyyySlashFormatter
import app.search.nav.SearchToSeeAllDirections
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Series
import it.garsatix.radiodeejay.R

import app.epoxy.models.DividerModel as DividerModel_
import app.epoxy.models.EpisodeListItemModel as EpisodeListItemModel_
import app.epoxy.models.OutlinedButtonModel as OutlinedButtonModel_
import app.epoxy.models.PodcastListItemViewModel as PodcastListItemViewModel_
import app.epoxy.models.RadioEpisodeListItemModel as RadioEpisodeListItemModel_
import app.epoxy.models.SearchResultHeaderModel as SearchResultHeaderModel_
import app.epoxy.models.SingleTextHeaderViewModel as SingleTextHeaderViewModel_
import app.epoxy.models.TextIconItemNoPaddingViewModel as TextIconItemNoPaddingViewModel_
import app.epoxy.models.TextIconItemViewModel as TextIconItemViewModel_
import androidx.navigation.ActionOnlyNavDirections as SearchToFilterSelectorDirections
import app.util.formatSeconds
import app.util.getFormattedString
import app.util.reformatDate

/**
 * The fragment is the controller's only route to navigation, playback and the view model, so it
 * must outlive the controller.
 */
class SearchController(private val fragment: SearchFragment) : TypedEpoxyController<SearchVM.SearchState>() {

    /**
     * Epoxy calls this on each setData. When showResult is true, the results view wins even if
     * recent searches exist.
     */
    override fun buildModels(data: SearchVM.SearchState?) {
        // A null state compares unequal to true and also fails the false check below, so null data
        // builds an empty list.
        if (data?.showResult == true) {

            // Header Results
            val sortString = if (data.sort == SortType.DESC) getFormattedString(R.string.search_result_sort_desc)
            else getFormattedString(R.string.search_result_sort_asc)
            add(SearchResultHeaderModel_().apply {
                id("SearchController_result_header")
                title( "\"${data.keyword}\"")
                // For example, countResult 5 with SortType.DESC gives the formatted items string
                // for 5, then " - ", then the descending label.
                subtitle("${getFormattedString(R.string.search_result_filter_items, data.countResult)} - $sortString")
                // The no-result style applies when countResult is zero or negative, whatever the
                // section lists hold.
                noResult(data.countResult <= 0)
                iconVisible(true)
                // The bound reference to openFilterSelector is adapted into an OnClickListener.
                onClickIcon(View.OnClickListener(::openFilterSelector))
            })

            // PLAYER ID
            val playingId = data.playingAudioId

            // PROGRAM
            if (data.programsResult.isNotEmpty()) {
                add(SingleTextHeaderViewModel_().apply {
                    id("SearchController_programs_result_header")
                    setTitle(R.string.programs)
                })

                data.programsResult.forEach {
                    // Falls back to the full description when the short one is null, empty or only
                    // whitespace. If both are null, the subtitle below becomes an empty string.
                    val shortDescription =
                        if (it.shortDescription.isNullOrBlank()) it.description else it.shortDescription

                    add(PodcastListItemViewModel_().apply {
                        // Each row id pairs a section prefix with the item id, so Epoxy can diff
                        // rows between builds and ids stay distinct across sections.
                        id("SearchController_programs_result", it.id)
                        setDate("")
                        setTitle(it.name)
                        setSubtitle(shortDescription ?: "")
                        setShowSlider(false)
                        setImageUrl(it.images?.mediumOrFallback ?: "")
                        // The program's id is formatted into the deeplink_program string, and the
                        // fragment then navigates to the parsed URI.
                        setOnClick2 { view: View ->
                            val uri = Uri.parse(getFormattedString(R.string.deeplink_program, it.id))
                            fragment.navigateDeepLink(uri)
                        }
                    })
                }

                // Button Show All
                if (data.countProgramsResult >= 3) {
                    // The button depends on countProgramsResult from the state, not on the size of
                    // programsResult. With 2 rows shown and a count of 4, it still appears.
                    add(OutlinedButtonModel_().apply {
                        id("SearchController_see_all_programs_button")
                        setText1Res(R.string.search_see_all_programs)
                        setOnClick { view ->
                            val keyword = data.keyword ?: ""
                            // The section is named by a literal ("PROGRAM" here; "PILL", "SERIES"
                            // and "EPISODE" elsewhere). A null keyword becomes an empty string,
                            // and the sort is passed as its enum name.
                            val directions = SearchToSeeAllDirections("PROGRAM", keyword, data.sort.name)
                            fragment.navigateSafe(directions)
                        }
                    })
                }
            }

            // PILLS
            if (data.pillsResult.isNotEmpty()) {
                add(SingleTextHeaderViewModel_().apply {
                    id("SearchController_pills_result_header")
                    setTitle(R.string.pills)
                })

                data.pillsResult.forEach {
                    add(RadioEpisodeListItemModel_().apply {
                        id("SearchController_pills_result", it.id)
                        setDate(it.programName ?: "")
                        setTitle(it.name)
                        // The row is marked playing only when playingAudioId equals the item id as
                        // a string, so a null playingAudioId marks no row.
                        setPlaying(playingId == it.id.toString())
                        setProgress(it.listenedProgress)
                        setOnClick { view -> playPillAudio(it, view) }
                        // Pill rows are built with no icon drawable.
                        setIconDrawable(null)
                    })
                }

                // Button Show All
                if (data.countPillsResult >= 3) {
                    add(OutlinedButtonModel_().apply {
                        id("SearchController_see_all_pills_button")
                        setText1Res(R.string.search_see_all_pills)
                        setOnClick { view -> openAllPills(data, view) }
                    })
                }
            }

            // SERIES
            if (data.seriesResult.isNotEmpty()) {
                add(SingleTextHeaderViewModel_().apply {
                    id("SearchController_series_result_header")
                    setTitle(R.string.series)
                })

                data.seriesResult.forEach {
                    add(PodcastListItemViewModel_().apply {
                        id("SearchController_series_result", it.id)
                        setTitle(it.name)
                        setDate("")
                        // Unlike programs, series use the description directly, with no
                        // short-description fallback.
                        setSubtitle(it.description)
                        setShowSlider(false)
                        setImageUrl(it.images?.mediumOrFallback ?: "")
                        setOnClick2 { view -> openSeriesDeepLink(it, view) }
                    })
                }

                // Button Show All
                if (data.countSeriesResult >= 3) {
                    add(OutlinedButtonModel_().apply {
                        id("SearchController_see_all_series_button")
                        setText1Res(R.string.search_see_all_series)
                        // This button builds its directions inline, while the pills and episodes
                        // buttons go through their private helpers.
                        setOnClick(View.OnClickListener {
                            val keyword = data.keyword ?: ""
                            val directions = SearchToSeeAllDirections("SERIES", keyword, data.sort.name)
                            fragment.navigateSafe(directions)
                        })
                    })
                }
            }

            // EPISODES
            if (data.seriesEpisodesResult.isNotEmpty()) {
                add(SingleTextHeaderViewModel_().apply {
                    id("SearchController_episodes_result_header")
                    setTitle(R.string.series_episodes)
                })

                data.seriesEpisodesResult.forEach {
                    add(EpisodeListItemModel_().apply {
                        id("SearchController_episodes_result", it.id)
                        // A present date is parsed with ddMMyyyySlashFormatter and rewritten with
                        // ddMMMMyyyyFormatter. A null date shows as an empty string.
                        setDate(it.date?.let { date ->
                            date.reformatDate(ddMMyyyySlashFormatter, ddMMMMyyyyFormatter)
                        } ?: "")
                        setTitle(it.name)
                        // The label is the uppercased duration resource, a colon, and the seconds
                        // value passed through formatSeconds.
                        setDuration("${getFormattedString(R.string.duration).uppercase()}: ${it.duration.formatSeconds()}")
                        setPlaying(playingId == it.id.toString())
                        setProgress(it.listenedProgress)
                        setImageUrl(it.images?.mediumOrFallback ?: "")
                        // Tapping the row plays the episode. The separate icon button opens its
                        // detail deep link instead.
                        setOnClick { view -> playEpisodeAudio(it, view) }
                        setOnClickIconButton1 { view -> openEpisodeDeepLink(it, view) }
                        setIconDrawable3(null)
                    })
                }

                // Button Show All
                if (data.countSeriesEpisodesResult >= 3) {
                    add(OutlinedButtonModel_().apply {
                        id("SearchController_see_all_episodes_button")
                        setText1Res(R.string.search_see_all_episodes)
                        setOnClick { view -> openAllEpisodes(data, view) }
                    })
                }
            }

        } else if (data?.showResult == false && !data.recentSearch.isNullOrEmpty()) {
            // Recent
            add(TextIconItemViewModel_().apply {
                id("SearchController_recent_search_header")
                setText1(R.string.recent_search)
                setFontStyle(R.style.PodcastStyle_Text_Medium)
                setIconDrawable(R.drawable.ic_trash)
                iconTint(R.color.colorPrimaryDark)
                // The trash icon on the header empties the whole recent-search history.
                onClickIcon(View.OnClickListener(::clearRecentSearches))
            })

            // reversed() walks from the last entry to the first, so the last item in recentSearch
            // appears at the top.
            data.recentSearch.reversed().forEach {
                // Empty strings get no row and no divider.
                if (it.isNotEmpty()) {
                    add(TextIconItemNoPaddingViewModel_().apply {
                        // The ids are built from the search text itself, so two identical entries
                        // would give their rows and dividers the same ids.
                        id("SearchController_recent_search_string_$it")
                        setText1(it)
                        setFontStyle(R.style.PodcastStyle_Text_Small)
                        setIconDrawable(R.drawable.ic_search)
                        iconTint(R.color.colorIconLight)
                        setOnClick { view -> searchRecent(it, view) }
                    })

                    // Every text row is followed by a divider whose id ends with the same text.
                    add(
                        DividerModel_()
                            .id("SearchController_recent_search_div_$it")
                    )
                }
            }
        }
    }

    /**
     * The view is not used. Navigation goes through an action-only direction holding the
     * filter-selector action id.
     */
    private fun openFilterSelector(view: View) {
        fragment.navigateSafe(SearchToFilterSelectorDirections(R.id.action_searchFragment_to_filterSelectorFragment))
    }

    private fun clearRecentSearches(view: View) {
        // The view model's list is cleared in place first, so the state copy below carries the
        // now-empty list.
        fragment.viewModel.recentSearch.clear()
        // Assigning a copied state gives observers a new value, which triggers the rebuild. If the
        // current value is null, it stays null.
        fragment.viewModel.state.run {
            value = value?.copy(recentSearch = fragment.viewModel.recentSearch)
        }
    }

    private fun searchRecent(word: String, view: View) {
        // Reruns the search for the tapped word, passing false as the second argument.
        fragment.search(word, false)
    }

    private fun playPillAudio(element: Audio, view: View) {
        // Pill and episode rows both hand the Audio straight to the fragment's player.
        fragment.playAudio(element)
    }

    private fun openAllPills(data: SearchVM.SearchState, view: View) {
        val keyword = data.keyword ?: ""
        // Same navigation as the other "see all" buttons, with "PILL" as the section type.
        val directions = SearchToSeeAllDirections("PILL", keyword, data.sort.name)
        fragment.navigateSafe(directions)
    }

    private fun openSeriesDeepLink(element: Series, view: View) {
        // Same pattern as the program click, but uses the deeplink_series string with the series
        // id.
        val uri = Uri.parse(getFormattedString(R.string.deeplink_series, element.id))
        fragment.navigateDeepLink(uri)
    }

    private fun playEpisodeAudio(element: Audio, view: View) {
        fragment.playAudio(element)
    }

    private fun openAllEpisodes(data: SearchVM.SearchState, view: View) {
        val keyword = data.keyword ?: ""
        // Navigates to the see-all list of episodes for the current keyword and sort.
        val directions = SearchToSeeAllDirections("EPISODE", keyword, data.sort.name)
        fragment.navigateSafe(directions)
    }

    private fun openEpisodeDeepLink(element: Audio, view: View) {
        // The audio id fills the deeplink_audio string for the episode's detail screen.
        val uri = Uri.parse(getFormattedString(R.string.deeplink_audio, element.id))
        fragment.navigateDeepLink(uri)
    }

    // The same clicks in the static form the app's shared click listeners call them
    // (app.listeners2.*, ui.listeners.*, app.ui.resume.*, app.detail.*, podcast.genres.nav.*).
    companion object {
        /**
         * Each static function just calls the matching private handler on the controller it is
         * given.
         */
        fun onSearchClick(controller: SearchController, v: View) = controller.openFilterSelector(v)
        fun handleClick(controller: SearchController, v: View) = controller.clearRecentSearches(v)
        fun onSearchTermClick(controller: SearchController, word: String, v: View) = controller.searchRecent(word, v)
        /**
         * Despite its name, this one opens the pills "see all" list.
         */
        fun onSearchStateClick(controller: SearchController, state: SearchVM.SearchState, v: View) = controller.openAllPills(state, v)
        fun onSeriesClick(series: Series, controller: SearchController, v: View) = controller.openSeriesDeepLink(series, v)
        /**
         * Routes through playEpisodeAudio, which plays the audio the same way as playPillAudio.
         */
        fun playAudio(audio: Audio, controller: SearchController, v: View) = controller.playEpisodeAudio(audio, v)
    }
}
