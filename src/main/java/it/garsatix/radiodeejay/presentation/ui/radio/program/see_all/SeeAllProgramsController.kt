/*
 * Turns each paged Program into a clickable list row and adds one fixed header above the rows.
 * Clicking a loaded row hands the Program to the owning fragment for navigation.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program.see_all

import android.view.View
import app.epoxy.models.PodcastListItemViewModel
import app.epoxy.models.SingleTextHeaderNoPaddingViewModel
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import it.android.gedi.onepodcast.domain.model.content.Program
import seeall.fetch.ProgramDetailNavigationArgs

class SeeAllProgramsController(
    private val fragment: SeeAllProgramsFragment
) : PagingDataEpoxyController<Program>() {
    override fun buildItemModel(currentPosition: Int, item: Program?): EpoxyModel<*> {
        val title = item?.name
        // The full description is used only when the short one is null or blank. If both are
        // missing, the subtitle becomes empty below.
        val subtitle = if (item?.shortDescription.isNullOrBlank()) item?.description else item?.shortDescription
        val date = ""
        val imageUrl = item?.images?.mediumOrFallback ?: ""

        // A null item, such as a page placeholder, gets id -1 and title "-", and clicking it does
        // nothing.
        return PodcastListItemViewModel()
            .id("SeeAllProgramsController", item?.id ?: -1L)
            .setTitle((title ?: "-"))
            .setDate(date)
            .setSubtitle(subtitle ?: "")
            .setImageUrl(imageUrl)
            .showSlider(false)
            .onClick(View.OnClickListener {
                if (item != null) {
                    val args = ProgramDetailNavigationArgs()
                    args.arguments["program"] = item
                    fragment.navigateSafe(args)
                }
            })
    }

    override fun addModels(models: List<EpoxyModel<*>>) {
        // The list is copied so the header can go in at index 0, ahead of every paged row.
        val newModels = models.toMutableList()

        // Section header placed above the paged program list
        newModels.add(0, SingleTextHeaderNoPaddingViewModel()
            .id("SeeAllProgramsController_programs_header")
            .text1(app.R.string.label_programs)
        )

        super.addModels(newModels)
    }
}
