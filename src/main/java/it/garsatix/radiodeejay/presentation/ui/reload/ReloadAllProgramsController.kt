/*
 * Maps paged programs to list rows for the reload screen and opens a program's detail screen when
 * a row is tapped. Data arrives through submitData from the fragment's paging flow.
 */
package it.garsatix.radiodeejay.presentation.ui.reload

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import it.android.gedi.onepodcast.domain.model.content.Program
import app.epoxy.models.PodcastListItemViewModel as PodcastListItemViewModel_

class ReloadAllProgramsController(private val fragment: ReloadAllProgramsFragment) :
    PagingDataEpoxyController<Program>() {
    override fun addModels(models: List<EpoxyModel<*>>) {
        super.addModels(models.toMutableList())
    }

    /**
     * A null item still yields a row, with id -1 and title "-", and its click does nothing.
     */
    override fun buildItemModel(currentPosition: Int, item: Program?): EpoxyModel<*> {

        // The short description is used unless it is null or blank, and then the full description
        // is used. If both are missing, the subtitle is empty.
        val r =
            if (item?.shortDescription.isNullOrBlank()) item?.description else item?.shortDescription

        return PodcastListItemViewModel_().id("${ReloadAllProgramsController::class.java.simpleName}",
            item?.id ?: -1).title(item?.name ?: "-").date("")
            .subtitle(r ?: "")
            .imageUrl(item?.images?.mediumOrFallback ?: "").showSlider(false)
            .onClick { _ ->
                item?.let {
                    val action = ReloadAllProgramsFragmentDirections
                        .actionReloadAllProgramsFragmentToProgramDetailFragment()
                        .setProgram(it)
                    fragment.navigate(action)
                }
            }
    }
}
