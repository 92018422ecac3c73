/*
 * Shows a full-height bottom sheet with a number wheel whose upper bound comes from navigation
 * arguments. Choosing a value hands its zero-based index to the previous destination through that
 * entry's SavedStateHandle under the key "value", then pops back. The close icon pops without
 * setting it. The dialog pads its drag handle above the navigation bar and fills the window
 * height.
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
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.NumberPickerBindingBase
import it.garsatix.radiodeejay.R
import picker.PickerDialogArgs
import app.util.getFormattedString
import base.viewmodel.BaseViewModel

class FullscreenPickerDialogFragment : BaseBottomSheetFragment<NumberPickerBindingBase, BaseViewModel>() {

    override fun getLayoutId() = R.layout.number_picker_base

    private val args by navArgs<PickerDialogArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v_ = super.onCreateView(inflater, container, savedInstanceState)

        val maxValue = args.maxValue
        // Builds one label per index from 0 to maxValue, each shown one higher: with maxValue 3
        // the labels are built from 1, 2, 3 and 4, and picking the second returns 1.
        val values = mutableListOf<String>().apply {
            repeat(maxValue + 1) {
                add(getFormattedString(R.string.number_picker_value, it + 1))
            }
        }
        binding.picker.apply {
            // Stops the wheel at either end instead of cycling.
            wrapSelectorWheel = false
            this.maxValue = args.maxValue
            minValue = 0
            // NumberPicker needs at least maxValue - minValue + 1 labels, which the list above
            // supplies.
            displayedValues = values.toTypedArray()
            setOnClickListener {
                // With no previous entry nothing is stored, but the sheet still closes.
                findNavController().previousBackStackEntry?.savedStateHandle?.set("value", value)
                findNavController().popBackStack()
            }
        }

        binding.icon.setOnClickListener {
            findNavController().popBackStack()
        }

        return v_
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return PickerDialog(requireContext(), theme)
    }

    class PickerDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()

            findViewById<View>(R.id.dragView)?.let {
                ViewCompat.setOnApplyWindowInsetsListener(it) { view, insets ->
                    val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navigationBars.bottom)
                    insets
                }
            }

            findViewById<View>(R.id.design_bottom_sheet)?.apply {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }
}
