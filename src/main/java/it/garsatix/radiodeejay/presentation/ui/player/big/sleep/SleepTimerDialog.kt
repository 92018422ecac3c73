package it.garsatix.radiodeejay.presentation.ui.player.big.sleep

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.SleepTimerBinding
import app.ui.base.BaseBottomSheetFragment as BaseBottomSheetDialogFragment
import it.garsatix.radiodeejay.R

class SleepTimerDialog : BaseBottomSheetDialogFragment<SleepTimerBinding, SleepTimerVM>() {

    override fun getLayoutId(): Int = R.layout.sleep_timer

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Same edge-to-edge setup as the big player sheet.
        return EdgeToEdgeBottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Layout expressions read the view model through this variable.
        binding.sleepTimerViewModel = viewModel
        viewModel.actions.observe(viewLifecycleOwner) {
            when (it) {
                is SleepTimerVM.SleepTimerAction.DismissAction -> dismiss()
            }
        }
    }

    private val viewModel: SleepTimerVM by viewModels()

    // As a generated Hilt fragment base does: the app's factory builds the view model (with the
    // player connection); the dialog has no Hilt base of its own, so it asks its activity's.
    override val defaultViewModelProviderFactory
        get() = requireActivity().defaultViewModelProviderFactory

    /**
     * Nested rather than inner, so the dialog keeps no reference to the fragment.
     */
    class EdgeToEdgeBottomSheetDialog(
        context: android.content.Context,
        theme: Int,
    ) : BottomSheetDialog(context, theme) {

        override fun onAttachedToWindow() {
            // The sheet and coordinator views can only be found once super has attached the
            // dialog.
            super.onAttachedToWindow()

            // Configura il BottomSheet per edge-to-edge
            val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                ViewCompat.setOnApplyWindowInsetsListener(sheet) { v, insets ->
                    // Gestisci gli insets per il BottomSheet
                    insets // Lascia passare gli insets
                }
            }

            val coordinator = findViewById<View>(R.id.coordinator)
            // The container is stretched to full window height.
            coordinator?.let { layout ->
                layout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }
}
