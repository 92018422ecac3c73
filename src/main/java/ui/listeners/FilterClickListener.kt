/*
 * Handles two filter clicks directly and forwards the rest. Type 1 asks for confirmation on the
 * favorites screen, and type 2 copies the fullscreen filter dialog's choices into its view model
 * and restarts the search. Every other type, 0 included, goes to SearchController.handleClick.
 */
package ui.listeners

import android.view.Gravity
import android.view.View
import app.calendar.dialog.DialogBuilder
import app.databinding.ChoiceListBaseBinding
import app.listeners2.FavoritesDialogFunction
import app.util.getFormattedString
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesFragment
import it.garsatix.radiodeejay.presentation.ui.common.fragment.FullscreenFilterSelectorDialogFragment
import it.garsatix.radiodeejay.presentation.ui.search.SearchController

/**
 * filterClickType picks the cast and the action; any type above 2 goes to SearchController
 * (types 0 and 3 are Material's own, in FilterClickListenerLibraryCallbacks).
 */
class FilterClickListener(
    val filterClickTarget: Any,
    val filterClickType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(filterClickType) {
            1 -> {
                val fragment = filterClickTarget as FavoritesFragment
                // The dialog is centered and cancelable; its first button runs
                // FavoritesDialogFunction with type 0 on the fragment, and the second is built
                // without an action.
                DialogBuilder.create(fragment.requireContext()).run {
                    gravity = Gravity.CENTER
                    setIcon(2131099708)
                    setMessage(2132017292)
                    cancelable = true
                    addButton(
                        DialogBuilder.ButtonDescriptor(
                            getFormattedString(2132017429),
                            2131100530,
                            2131100526,
                            FavoritesDialogFunction(fragment, 0)
                        )
                    )
                    addButton(DialogBuilder.ButtonDescriptor(2132017425, 2131100530, 2131100515))
                    show()
                }
            }
            2 -> {
                val fragment = filterClickTarget as FullscreenFilterSelectorDialogFragment
                run {
                    // The radios are read in this order, so if both were checked ASC would win;
                    // with neither checked the earlier sort stays.
                    if (fragment.binding.secondRadio.isChecked) {
                        fragment.viewModel.sort = SortType.DESC
                    }
                }
                run {
                    if (fragment.binding.firstRadio.isChecked) {
                        fragment.viewModel.sort = SortType.ASC
                    }
                }
                fragment.viewModel.apply {
                    // Checkbox order does not follow flag order: third maps to programs, fourth to
                    // series, first to episodes and second to pills.
                    fragment.binding.apply {
                        showPrograms = thirdCheck.isChecked
                        showSeries = fourthCheck.isChecked
                        showEpisodes = firstCheck.isChecked
                        showPills = secondCheck.isChecked
                    }

                    // The search restarts with the current keyword before the dialog closes, so
                    // the new sort and flags apply to it.
                    startSearch(keyword)
                }

                fragment.dismiss()
            }
            else -> {
                SearchController.handleClick(filterClickTarget as SearchController, v)
            }
        }
    }
}
