/*
 * Shows the on-air song list in a bottom sheet stretched to full height. onCreateDialog returns a
 * BottomSheetDialog subclass that resizes the sheet views once they are attached. onCreateView
 * connects the Epoxy recycler to the controller. onViewCreated passes each songs emission from the
 * view model to that controller. The recycler reference is held only from onCreateView until
 * onDestroyView.
 */
package it.garsatix.radiodeejay.presentation.ui.player.big.song

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import app.ui.dialog.OnAirDialogBase
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.RecyclerBinding
import it.garsatix.radiodeejay.R

class PlaylistSongsOnAirDialog : OnAirDialogBase<RecyclerBinding, PlaylistSongsOnAirVM>() {
    private val viewModel: PlaylistSongsOnAirVM by viewModels()

    override fun getLayoutId() = R.layout.recycler
    /**
     * The controller lives as long as the fragment, so each new recycler created in onCreateView
     * is attached to the same instance.
     */
    private val controller = PlaylistSongsOnAirController(this)

    private var recyclerView: EpoxyRecyclerView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return PlaylistSongsOnAirBottomSheet(
            requireContext(),
            theme
        )
    }

    class PlaylistSongsOnAirBottomSheet(
        context: Context,
        theme: Int
    ) : BottomSheetDialog(context, theme) {

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()

            findViewById<View>(com.google.android.material.R.id.container)?.let {
                // MATCH_PARENT is applied again every time insets are dispatched, and the insets
                // are returned as they came, so child views still receive them.
                ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets ->
                    v.updateLayoutParams<ViewGroup.LayoutParams> { height = ViewGroup.LayoutParams.MATCH_PARENT }
                    insets
                }
            }

            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            binding.recycler.setController(controller)
            binding.recycler.setItemSpacingRes(R.dimen.epoxy_default_margin)
            recyclerView = binding.recycler
        }
    }

    override fun onDestroyView() {
        // clear() lets go of the controller's models, and dropping the field means the fragment no
        // longer holds the destroyed view.
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because the observer is tied to viewLifecycleOwner, it stops after onDestroyView, so
        // setData never reaches a recycler that has already been cleared.
        viewModel.songs.observe(viewLifecycleOwner) { songs ->
            controller.setData(songs)
        }
    }
}
