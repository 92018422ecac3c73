package ui.listeners

import android.view.Gravity
import android.view.View
import app.calendar.dialog.DialogBuilder
import app.databinding.ChoiceListBaseBinding
import app.listeners2.FavoritesDialogFunction
import app.util.getFormattedString
import com.google.android.material.datepicker.MaterialDatePicker
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesFragment
import it.garsatix.radiodeejay.presentation.ui.common.fragment.FullscreenFilterSelectorDialogFragment
import it.garsatix.radiodeejay.presentation.ui.search.SearchController

/**
 * filterClickType picks the cast and the action; any type above 3 goes to SearchController.
 */
class FilterClickListener(
    val filterClickTarget: Any,
    val filterClickType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(filterClickType) {
            0 -> {
                (filterClickTarget as DropdownToggle).togglePopup()
            }
            1 -> {
                val fragment = filterClickTarget as FavoritesFragment
                // Only the first button is given an action, FavoritesDialogFunction with type 0;
                // the second gets none.
                DialogBuilder.builder(fragment.requireContext()).run {
                    gravity = Gravity.CENTER
                    setMessage(2131099708)
                    setTitle(2132017292)
                    hasBackground = true
                    addButton(
                        DialogBuilder.Button(
                            getFormattedString(2132017429),
                            2131100530,
                            2131100526,
                            FavoritesDialogFunction(fragment, 0)
                        )
                    )
                    addButton(DialogBuilder.Button(2132017425, 2131100530, 2131100515))
                    show()
                }
            }
            2 -> {
                val fragment = filterClickTarget as FullscreenFilterSelectorDialogFragment
                run {
                    // With neither radio checked, sort keeps its previous value. firstRadio is
                    // checked last, so ASC wins if both are checked.
                    if ((fragment.getBinding() as ChoiceListBaseBinding).secondRadio.isChecked) {
                        fragment.getViewModel().sort = SortType.DESC
                    }
                }
                run {
                    if ((fragment.getBinding() as ChoiceListBaseBinding).firstRadio.isChecked) {
                        fragment.getViewModel().sort = SortType.ASC
                    }
                }
                fragment.getViewModel().apply {
                    (fragment.getBinding() as ChoiceListBaseBinding).apply {
                        // The check boxes map out of order: third to programs, fourth to series,
                        // first to episodes, second to pills.
                        showPrograms = thirdCheck.isChecked
                        showSeries = fourthCheck.isChecked
                        showEpisodes = firstCheck.isChecked
                        showPills = secondCheck.isChecked
                    }

                    // The search reruns with the current keyword only after every filter is
                    // written, and the dialog closes afterwards.
                    startSearch(keyword)
                }

                fragment.dismiss()
            }
            3 -> {
                val picker = filterClickTarget as MaterialDatePicker<*>
                picker.U.setEnabled(picker.p().M())
                picker.S.toggle()
                // H flips between 1 and 0, and any other value becomes 1.
                picker.H = if (picker.H == 1) 0 else 1
                picker.t(picker.S)
                picker.s()
            }
            else -> {
                SearchController.handleClick(filterClickTarget as SearchController, v)
            }
        }
    }
}
