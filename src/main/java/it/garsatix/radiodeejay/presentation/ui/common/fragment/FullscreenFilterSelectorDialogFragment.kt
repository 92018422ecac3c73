/*
 * Shows a full-height bottom sheet where the user picks a sort order and which kinds of search
 * result to show. The SearchVM it reads is the one scoped to the search_graph back stack entry, so
 * the values it shows are those of the running search. On view creation the sort and the four
 * flags are copied into two radio buttons and four checkboxes, and the close icon dismisses
 * without writing anything back. The dialog it builds stretches the sheet to full height and pads
 * its drag handle above the navigation bar.
 */
package it.garsatix.radiodeejay.presentation.ui.common.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.ChoiceListBaseBinding
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.search.SearchVM
import base.viewmodel.BaseViewModel
import ui.listeners.FilterClickListener

class FullscreenFilterSelectorDialogFragment : BaseBottomSheetFragment<ChoiceListBaseBinding, BaseViewModel>() {

    /**
     * Resolved on first use, after the fragment is attached; getBackStackEntry throws if
     * search_graph is not on the back stack.
     */
    private val backStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.search_graph)
    }

    // Shares the SearchVM scoped to the search destination's back stack entry
    val viewModel: SearchVM by ViewModelLazy(
        SearchVM::class,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelProviderFactory },
        { backStackEntry.defaultViewModelCreationExtras }
    )

    override fun getLayoutId() = R.layout.choice_list_base

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v_ = super.onCreateView(inflater, container, savedInstanceState)

        // If sort is neither DESC nor ASC, no radio button is checked here.
        if (viewModel.sort == SortType.DESC) {
            binding.secondRadio.isChecked = true
        }
        if (viewModel.sort == SortType.ASC) {
            binding.firstRadio.isChecked = true
        }

        // Checkbox order does not follow the flags: third is programs, fourth is series, first is
        // episodes and second is pills.
        binding.thirdCheck.isChecked = viewModel.showPrograms
        binding.fourthCheck.isChecked = viewModel.showSeries
        binding.firstCheck.isChecked = viewModel.showEpisodes
        binding.secondCheck.isChecked = viewModel.showPills

        binding.iconView.setOnClickListener {
            dismiss()
        }

        // Writes the sort and kinds back to the search, searches again and closes.
        binding.selectButton.setOnClickListener(FilterClickListener(this, 2))

        return v_
    }

    /**
     * Passes the fragment's theme so the custom dialog keeps the same styling.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FilterSelectorDialog(requireContext(), theme)
    }

    class FilterSelectorDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()

            findViewById<View>(R.id.dragView)?.let {
                // Adds the navigation bar's bottom inset as bottom padding while keeping the other
                // sides, and returns the insets unconsumed so other views still receive them.
                ViewCompat.setOnApplyWindowInsetsListener(it) { view, insets ->
                    val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navigationBars.bottom)
                    insets
                }
            }

            // design_bottom_sheet is the Material sheet container, and forcing its height to
            // MATCH_PARENT makes the sheet fill the window.
            findViewById<View>(R.id.design_bottom_sheet)?.apply {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }
}
