/*
 * Shows the compact player bar and reacts to the player's one-off events. It shares the same
 * PlayerVM instance with every other fragment of the host activity. onCreateView inflates the
 * layout through data binding and hands the binding to setupViews, which attaches the view model.
 * onViewCreated then subscribes stateChange to the view model's event channel.
 */
package it.garsatix.radiodeejay.presentation.ui.player.mini

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import app.ui.base.BaseBindingFragment
import app.databinding.MiniPlayerBinding
import androidx.navigation.Navigation
import com.google.android.material.snackbar.Snackbar
import it.garsatix.radiodeejay.MobileNavigationDirections
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM

class MiniPlayerFragment : BaseBindingFragment<MiniPlayerBinding, PlayerVM>() {

    override fun getLayoutResId(): Int = R.layout.mini_player

    /**
     * activityViewModels scopes the instance to the host activity, so it outlives this fragment's
     * recreation.
     */
    override val viewModel: PlayerVM by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.mini_player, container, false)
        // The view's lifecycle, not the fragment's, drives the layout's bound LiveData, so updates
        // stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        setupViews(binding)
        return binding.root
    }

    override fun setupViews(binding: MiniPlayerBinding) {
        binding.player = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null bundle means a fresh creation rather than a restore after recreation, so
        // onLoggedOut runs only once per real creation.
        if (savedInstanceState == null) {
            viewModel.onLoggedOut()
        }
        // Binding the subscription to viewLifecycleOwner ties it to the current view rather than
        // to the fragment instance.
        viewModel.eventChannel.observeLatest(this.viewLifecycleOwner, ::stateChange)
    }

    // The player's one-off events: a message as a snackbar, a request to show the big player.
    private fun stateChange(event: PlayerVM.PlayerEvent) {
        // Position events are accepted and ignored here.
        when (event) {
            is PlayerVM.PlayerEvent.ShowMessage ->
                Snackbar.make(requireView(), event.message, Snackbar.LENGTH_SHORT).show()
            is PlayerVM.PlayerEvent.ShowPlayer ->
                Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_bottom_content_main)
                    .navigate(MobileNavigationDirections.actionGlobalBigPlayer())
            is PlayerVM.PlayerEvent.Position -> Unit
        }
    }
}
