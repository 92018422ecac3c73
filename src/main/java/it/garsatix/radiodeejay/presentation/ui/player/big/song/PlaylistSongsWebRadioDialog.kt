package it.garsatix.radiodeejay.presentation.ui.player.big.song

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.databinding.RecyclerBinding
import app.ui.dialog.WebRadioDialogBase
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM

/**
 * Now playing, next and past songs of the web radio that plays, as the player keeps them.
 */
class PlaylistSongsWebRadioDialog : WebRadioDialogBase<RecyclerBinding, PlayerVM>() {

    // The activity's player, whose channelDetails follow the playing web radio.
    private val playerViewModel: PlayerVM by activityViewModels()

    private val controller = PlaylistSongsWebRadioController(this)

    override fun getLayoutId(): Int = R.layout.recycler

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            binding.recycler.setController(controller)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerViewModel.channelDetails.observe(viewLifecycleOwner) { controller.setData(it) }
    }
}
