/*
 * Routes on-air clicks by index. Index 0 replays the player fragment's current item as a program,
 * and any other index forwards the click to the playlist controller.
 */
package app.args

import android.view.View
import app.navigation.ItemInfo as PlayableItem
import it.garsatix.radiodeejay.presentation.ui.player.big.song.PlaylistSongsOnAirController

class OnAirClickListener(private val target: Any, private val index: Int) : View.OnClickListener {

  override fun onClick(view: View) {
    when (index) {
      0 ->
        (target as PlayerFragment).apply {
          // Nothing happens when no current item is loaded.
          viewModel
            .currentItem
            .value
            ?.also { item ->
              viewModel.play(
                item.id.toString(),
                viewModel.isFavorite.value ?: false,
                PlayableItem.Program,
                viewModel.config.get()
              )
            }
        }
      else -> PlaylistSongsOnAirController.onClick(target as PlaylistSongsOnAirController, view)
    }
  }
}
