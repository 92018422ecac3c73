/*
 * Builds the radio programs screen as an Epoxy list from two inputs: the programs state and an
 * optional ad banner. The rows come in a fixed order: an optional ad row, a header, up to three
 * program rows, a "see all" button, and then day tabs above a group of scheduled shows. Taps go
 * back to the owning fragment, which navigates, shows a snackbar or loads another day's schedule.
 * Because this is a Typed2EpoxyController, every setData call runs buildModels again.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program

import com.airbnb.epoxy.Typed2EpoxyController
import com.airbnb.epoxy.group
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.radio.RadioVM
import app.epoxy.models.fullRowAdView
import app.epoxy.models.outlinedButton
import app.epoxy.models.podcastListItem
import app.epoxy.models.scheduleTabLayout
import app.epoxy.models.scheduledProgramListItem
import app.epoxy.models.singleTextHeaderNoPadding
import org.joda.time.DateTime
import app.util.getFormattedString

class ProgramsController(
    private val fragment: ProgramsFragment
) : Typed2EpoxyController<RadioVM.ProgramsState?, RemoteConfig.Advertising.Banner?>() {

    override fun buildModels(data1: RadioVM.ProgramsState?, data2: RemoteConfig.Advertising.Banner?) {
        data2?.let {
            // The ad row appears only when a banner is present and enabled, so a null banner or a
            // disabled one leaves the list starting at the header.
            if (data2.enabled) {
                fullRowAdView {
                    id("ProgramsController_top_banner")
                    adUnitId(data2.unit)
                    adSize(data2.sizes)
                    adRequest(
                        AdManagerAdRequest.Builder()
                            .addCustomTargeting("sezione", "lista_programmi")
                            .build()
                    )
                    fallback(data2.fallback)
                }
            }
        }

        singleTextHeaderNoPadding {
            id("ProgramsController_programs_header")
            text1Res(R.string.programs)
        }

        // Only the first three programs appear. A null state or a null list shows no program rows,
        // but the header and the button still render.
        data1?.programs?.take(3)?.forEach { program ->
            // A blank short description falls back to the full one
            val description = if (!program.shortDescription.isNullOrBlank()) {
                program.shortDescription
            } else {
                program.description
            }
            podcastListItem {
                // The id is combined with the program id so that Epoxy can tell rows apart when it
                // compares one build with the next. Each program therefore needs its own id.
                id("ProgramsController", program.id)
                title(program.name)
                date("")
                // If both descriptions are null, the subtitle is empty rather than null.
                subtitle(description ?: "")
                imageUrl(program.images?.mediumOrFallback.orEmpty())
                showSlider(false)
                onClick { _ ->
                    val action = ProgramsFragmentDirections.actionProgramsFragmentToProgramDetailFragment()
                    // The whole program object travels to the detail screen, while schedule taps
                    // further down pass only an id.
                    action.setProgram(program)
                    fragment.navigateSafe(action)
                }
            }
        }

        outlinedButton {
            id("ProgramsController_see_all_programs_button")
            text1Res(R.string.see_all)
            onClick { _ ->
                fragment.navigateSafe(ProgramsFragmentDirections.actionProgramsFragmentToSeeAllProgramsFragment())
            }
        }

        data1?.let {
            data1.schedule?.let { schedule ->
                if (schedule.isNotEmpty()) {
                    scheduleTabLayout {
                        id("ProgramsController_schedule_tab")
                        // Picking a tab calls back into the fragment to load that day, and the new
                        // state then comes back through setData. The selected tab follows
                        // dayOfSchedule.
                        showSchedule(fragment::showScheduleByDate)
                        daySelected(data1.dayOfSchedule)
                    }

                    // The time is read once so that every row tests its on-air state against the
                    // same instant.
                    val now = DateTime()
                    // Epoxy's builder scope hides the controller's members inside the group.
                    val fragment = this.fragment
                    group {
                        id("ProgramsController_schedule_group")
                        layout(R.layout.programs_schedule_group)
                        schedule.map { scheduledProgram ->
                            scheduledProgramListItem {
                                id("ProgramsController_schedule", scheduledProgram.id)
                                title(scheduledProgram.title)
                                speaker(scheduledProgram.speakers.joinToString(", "))
                                // Only the start hour is shown, zero-padded in local time, so a
                                // show starting at 9:30 reads "09".
                                hour(
                                    scheduledProgram.startDate.toLocalDateTime().hourOfDay
                                        .toString().padStart(2, '0')
                                )
                                imageUrl(scheduledProgram.squareImage)
                                // The checks are strict on both ends. For a show from 10:00 to
                                // 12:00, a time of 11:30 counts as on air, but exactly 10:00 does
                                // not.
                                onAir(
                                    scheduledProgram.startDate.isBefore(now)
                                            && scheduledProgram.endDate.isAfter(now)
                                )
                                onClick { _ ->
                                    if (scheduledProgram.hasDetail) {
                                        val action = ProgramsFragmentDirections
                                            .actionProgramsFragmentToProgramDetailFragment()
                                        action.setProgramId(scheduledProgram.id)
                                        fragment.navigateSafe(action)
                                    } else {
                                        fragment.showSnackbar(getFormattedString(R.string.no_detail))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // The "see all" programs click as app.profile.ClickDispatcher dispatches it (its last kind).
    fun onSeeAllClick(view: android.view.View?) {
        fragment.navigateSafe(ProgramsFragmentDirections.actionProgramsFragmentToSeeAllProgramsFragment())
    }
}
