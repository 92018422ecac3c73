/*
 * Turns the program detail screen's ProgramDetailState into an Epoxy list and sends each row's
 * taps back to the owning fragment and its view model. buildModels adds rows in a fixed order:
 * header, description, an optional tag carousel, then an episodes section with a date selector,
 * then a pills section. Each audio section shows a shimmer while its list is null, a no-result row
 * when it is empty, or one row per audio followed by a "see all" button. The date selector opens a
 * calendar dialog whose month range comes from the program's first and last season. That dialog's
 * scroll and day callbacks run on IO scopes built from the view model's scope.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program.detail

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.text.parseAsHtml
import androidx.lifecycle.viewModelScope
import app.calendar.dialog.CalendarDayBinder
import app.calendar.dialog.DialogBuilder
import app.calendar.dialog.CalendarMonthBinder as CalendarMonthHeaderBinder
import app.calendar.dialog.CalendarMonthChangeHandler as CalendarMonthScrollListener
import com.airbnb.epoxy.GroupModel_
import com.airbnb.epoxy.TypedEpoxyController
import app.date.ddMMMMyyyyFormatter
import app.date.ddMMyyyySlashFormatter
import app.navigation.PageCode
import app.navigation.SeasonType
import app.models.HeaderShimmerModel as HeaderShimmerModel_
import app.models.HomeHeaderRadioModel as HomeHeaderRadioModel_
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.R
import app.epoxy.models.RadioEpisodeListItemView as AudioItemHolder
import app.epoxy.models.RadioEpisodeListItemModel as AudioItemModel_
import app.epoxy.models.OutlinedButtonModel as ButtonModel_
import app.epoxy.models.SingleTextHeaderViewModel as NoResultModel_
import app.epoxy.models.SeriesDetailDescriptionModel as ProgramDescriptionModel_
import app.epoxy.models.SingleTextHeaderViewModel as SectionHeaderModel_
import app.epoxy.models.TextIconItemViewModel as SelectorModel_
import app.epoxy.models.TagViewModel as TagModel_
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.WeekFields
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.joda.time.LocalDate as JodaLocalDate
import org.joda.time.YearMonth as JodaYearMonth
import app.util.reformatDate
import media.formatDuration
import app.util.getFormattedString
import app.util.pickSeason

/**
 * Row click handlers capture the state passed to that build, while showCalendarDialog reads the
 * view model's current state when it is tapped.
 */
class ProgramDetailController(private val fragment: ProgramDetailFragment) :
    TypedEpoxyController<ProgramDetailVM.ProgramDetailState>() {
    /**
     * A null state still adds the header, description, both section headers and the date selector,
     * but it skips the tags and all episode and pill content, including the shimmers. The fixed
     * string ids let Epoxy match rows between rebuilds.
     */
    override fun buildModels(data: ProgramDetailVM.ProgramDetailState?) {
        // header
        HomeHeaderRadioModel_()
            .id("ProgramDetailController_program_detail_header")
            .fragment(fragment)
            .headerState(data?.homeHeaderState)
            .vm(fragment.viewModel)
            .addTo(this)

        // description
        ProgramDescriptionModel_()
            .id("ProgramDetailController_program_description")
            .text1("")
            .desc(data?.program?.description ?: "")
            .authors("")
            .speakers(data?.speakers ?: "")
            .favoriteDrawable(
                if (data?.isFavorite == true) {
                    // A filled star shows only when isFavorite is true; false or a null state
                    // falls through to the outlined star.
                    R.drawable.ic_round_star_24
                } else {
                    R.drawable.ic_round_star_border_24
                }
            )
            .onClickFavorite { onProgramFavorite(data) }
            .onClickShare { onProgramShare(data) }
            .addTo(this)

        // tags
        if (!data?.program?.tags.isNullOrEmpty()) {
            // The carousel is added only when the program has at least one tag. Each tag is
            // wrapped in <u> and parsed as HTML so it renders underlined, and its id carries the
            // tag text.
            GroupModel_()
                .id("ProgramDetailController_tag_carousel")
                .layout(R.layout.adapter_tag_carousel)
                .apply {
                    data?.program?.tags?.forEach { tag ->
                        add(
                            TagModel_()
                                .id("ProgramDetailController_tag_$tag")
                                .text1("<u>$tag</u>".parseAsHtml())
                        )
                    }
                }
                .addTo(this)
        }

        // episodes
        SectionHeaderModel_()
            .id("ProgramDetailController_episodes_header")
            .text1Res(R.string.episodes)
            .addTo(this)

        // select date in calendar
        SelectorModel_()
            .id("ProgramDetailController_calendar_selector")
            .text1(
                data?.selectedDate?.let {
                    // A picked date is formatted with the slash formatter into the
                    // archive_calendar string; with no selectedDate, the label falls back to
                    // archive_select_date.
                    getFormattedString(R.string.archive_calendar, it.toString(ddMMyyyySlashFormatter))
                }
                        ?: getFormattedString(R.string.archive_select_date)
            )
            .textStyle(R.style.TextSelector)
            .iconTint(R.color.blue_medium)
            .onClick { showCalendarDialog(it) }
            .addTo(this)

        // In data.episodes, null means still loading and shows a shimmer, an empty list shows the
        // no-result row, and anything else shows the rows.
        if (data != null) {
            val episodes = data.episodes
            if (episodes == null) {
                HeaderShimmerModel_()
                    .id("ProgramDetailController_episodes_shimmer")
                    .addTo(this)
            } else if (episodes.isEmpty()) {
                NoResultModel_()
                    .id("ProgramDetailController_episodes_no_result")
                    .text1Res(R.string.episodes_no_result)
                    .fontStyle(R.style.TextNoResult)
                    .addTo(this)
            } else {
                for (element in episodes) {
                    // The row id pairs the section prefix with the audio id. The playing flag
                    // compares playingAudioId with id.toString(), so an id of 42 matches the
                    // string "42".
                    AudioItemModel_()
                        .id("ProgramDetailController_episodes", element.id)
                        .dateText("${getFormattedString(R.string.duration_label).uppercase(Locale.ROOT)}: ${formatDuration(element.duration)}")
                        .title(element.name)
                        .progress(element.listenedProgress)
                        .playing(data.playingAudioId == element.id.toString())
                        .onClick { playEpisode(element) }
                        .onClickIcon {
                            // The more-vert icon calls addEpisodeToPlaylist, which goes to
                            // fragment.shareItem.
                            addEpisodeToPlaylist(element)
                        }
                        .iconDrawable(R.drawable.ic_round_more_vert_24)
                        .downloadable(true)
                        .downloadState(element.downloadState)
                        .onClickDownload { i: AudioItemModel_, p1: AudioItemHolder?, p2: View, p3 ->
                            showEpisodeMenu(element, i, p1, p2, p3)
                        }
                        .addTo(this)
                }

                // The see-all button appears only below a non-empty episode list.
                ButtonModel_()
                    .id("ProgramDetailController_see_all_episodes_button")
                    .text1Res(R.string.see_all_episodes)
                    .onClick { openProgramEpisodes(data) }
                    .addTo(this)
            }
        }

        // pills
        SectionHeaderModel_()
            .id("ProgramDetailController_pills_header")
            .text1Res(R.string.pills)
            .addTo(this)

        if (data != null) {
            val pills = data.pills
            if (pills == null) {
                HeaderShimmerModel_()
                    .id("ProgramDetailController_pills_shimmer")
                    .addTo(this)
            } else if (pills.isEmpty()) {
                NoResultModel_()
                    .id("ProgramDetailController_pills_no_result")
                    .text1Res(R.string.pills_no_result)
                    .fontStyle(R.style.TextNoResult)
                    .addTo(this)
            } else {
                for (element in pills) {
                    // The pill date is reformatted from the slash form to the long-month form, and
                    // a null date leaves the text empty.
                    AudioItemModel_()
                        .id("ProgramDetailController_pills", element.id)
                        .dateText(
                            element.date?.let {
                                reformatDate(
                                    it,
                                    ddMMyyyySlashFormatter,
                                    ddMMMMyyyyFormatter
                                )
                            }?.toString() ?: ""
                        )
                        .title(element.name)
                        .progress(element.listenedProgress)
                        .playing(data.playingAudioId == element.id.toString())
                        .onClick { playPill(element) }
                        .onClickIcon {
                            addPillToPlaylist(element)
                        }
                        .iconDrawable(R.drawable.ic_round_more_vert_24)
                        .downloadable(true)
                        .downloadState(element.downloadState)
                        .onClickDownload { i: AudioItemModel_, p1: AudioItemHolder?, p2: View, p3 ->
                            showPillMenu(element, p2)
                        }
                        .addTo(this)
                }

                // As with episodes, this button appears only when at least one pill row was added.
                ButtonModel_()
                    .id("ProgramDetailController_see_all_pills_button")
                    .text1Res(R.string.see_all_pills)
                    .onClick { openProgramPills(data) }
                    .addTo(this)
            }
        }
    }

    /**
     * Does nothing when the state or its program is null; otherwise the view model's
     * favoriteSection flips the program's favorite status, with the fragment passed along.
     */
    private fun onProgramFavorite(data: ProgramDetailVM.ProgramDetailState?) {
        data?.program?.let {
            val vm = fragment.viewModel
            vm.favoriteSection.toggleFavorite(it, fragment)
        }
    }

    private fun onProgramShare(data: ProgramDetailVM.ProgramDetailState?) {
        data?.program?.let { fragment.shareItem(it, true) }
    }

    /**
     * Returns without navigating when there is no program, since the generated directions need the
     * program as an argument.
     */
    private fun openProgramEpisodes(data: ProgramDetailVM.ProgramDetailState?) {
        val program = data?.program ?: return

        fragment.navigateSafe(
            ProgramDetailFragmentDirections.actionProgramDetailFragmentToProgramEpisodesFragment(program)
        )
    }

    private fun openProgramPills(data: ProgramDetailVM.ProgramDetailState?) {
        val program = data?.program ?: return

        fragment.navigateSafe(
            ProgramDetailFragmentDirections.actionProgramDetailFragmentToProgramPillsFragment(program)
        )
    }

    /**
     * Episodes and pills both start playback through playCatalog with the RadioProgramDetail page
     * code.
     */
    private fun playEpisode(audio: Audio) {
        fragment.viewModel.playCatalog(audio, PageCode.RadioProgramDetail())
    }

    private fun playPill(audio: Audio) {
        fragment.viewModel.playCatalog(audio, PageCode.RadioProgramDetail())
    }

    private fun addEpisodeToPlaylist(audio: Audio) {
        fragment.shareItem(audio, true)
    }

    private fun addPillToPlaylist(audio: Audio) {
        fragment.shareItem(audio, true)
    }

    /**
     * Hands the audio and the tapped view to fragment.shareAudio.
     */
    private fun showEpisodeMenu(
        audio: Audio,
        model: AudioItemModel_,
        holder: AudioItemHolder?,
        view: View,
        position: Int,
    ) {
        fragment.shareAudio(audio, view)
    }

    private fun showPillMenu(audio: Audio, view: View) {
        fragment.shareAudio(audio, view)
    }

    private fun showCalendarDialog(view: View) {
        val program = fragment.viewModel.state.value?.program

        // Without a program, Joda's no-arg YearMonth gives the current month for both ends, so the
        // range shrinks to that one month.
        val startMonth: JodaYearMonth =
            program?.let { it.pickSeason(SeasonType.First) } ?: JodaYearMonth()

        val endMonth: JodaYearMonth =
            program?.let { it.pickSeason(SeasonType.Last) } ?: JodaYearMonth()

        val context = fragment.requireContext()
        // The builder holds the dialog settings, binding and dialog; the steps below copy those
        // settings onto the calendar view and window before show().
        val builder = DialogBuilder.ResumeDialogOwner(context)
        builder.gravity = Gravity.CENTER

        // The drawable is loaded from a color resource, and if the lookup returns null the builder
        // keeps its existing background.
        ContextCompat.getDrawable(context, R.color.calendar_background)
            ?.let { builder.background = it }

        builder.cancelable = true

        // period
        builder.startMonth = YearMonth.of(startMonth.year, startMonth.monthOfYear)

        // Joda's monthOfYear runs 1 to 12, the same range YearMonth.of expects, so for example
        // season 2021-09 maps straight to 2021-09.
        builder.endMonth = YearMonth.of(endMonth.year, endMonth.monthOfYear)

        // listeners, each run on its own IO scope bound to the view model
        builder.monthScrollScope = CoroutineScope(
            fragment.viewModel.viewModelScope.coroutineContext + Dispatchers.IO
        )
        // The scroll listener and the day confirm handler both get the fragment, so their results
        // reach its view model.
        builder.monthScrollListener = OpenCalendarSelectorJob(fragment)

        builder.dayScope = CoroutineScope(
            fragment.viewModel.viewModelScope.coroutineContext + Dispatchers.IO
        )
        builder.calendarConfirm = CalendarSelectionConfirm(fragment)

        val today = JodaLocalDate.now()
        // The preselected date is always today, converted field by field from Joda to java.time,
        // not the state's selectedDate.
        builder.selectedDate = LocalDate.of(today.year, today.monthOfYear, today.dayOfMonth)

        val binding = builder.binding
        // A blank title is hidden so it takes up no space above the calendar.
        if (binding.titleView.text.isNullOrBlank()) {
            binding.titleView.visibility = View.GONE
        }
        binding.containerFrame.background = builder.background
        // The next button only dismisses the dialog.
        binding.nextButton.setOnClickListener { builder.dialog.dismiss() }

        val monthScrollListener = builder.monthScrollListener
        val calendarView = binding.calendarView
        // The scroll listener is wrapped together with the builder and the calendar view before
        // being attached.
        if (monthScrollListener != null) {
            calendarView.monthScrollListener =
                CalendarMonthScrollListener(builder, monthScrollListener, calendarView)
        }
        calendarView.dayBinder = CalendarDayBinder(builder, calendarView)
        calendarView.monthHeaderBinder = CalendarMonthHeaderBinder(builder, calendarView)

        // first day of week
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek

        // The first weekday comes from the default locale's WeekFields, for example Monday in
        // Italy and Sunday in the US.
        calendarView.setup(builder.startMonth, builder.endMonth, firstDayOfWeek)

        val selectedDate = builder.selectedDate
        // The calendar opens on the month of the preselected date.
        calendarView.scrollToMonth(YearMonth.of(selectedDate.year, selectedDate.month))

        builder.dialog.apply {
            setContentView(binding.root)

            // dimAmount is set on the attributes object and then assigned back to the window so it
            // takes effect, and FLAG_DIM_BEHIND turns the dim on.
            window?.attributes?.apply {
                dimAmount = 0.85f
                window?.attributes = this
            }

            window?.addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
            )

            // The dialog fills the screen width, and its height wraps the calendar content.
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // A transparent window leaves the containerFrame background, set earlier from
            // builder.background, as the visible backdrop.
            window?.setBackgroundDrawableResource(R.color.transparent)

            window?.setGravity(builder.gravity)

            // Since cancelable was set to true, a touch outside the dialog closes it.
            setCanceledOnTouchOutside(builder.cancelable)

            show()
        }
    }
}
