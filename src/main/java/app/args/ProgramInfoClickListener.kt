/*
 * Plays the on-demand program info when it is present and its kind maps to a playable type. It
 * passes the item id, the on-demand favourite flag and the config.
 */
package app.args

import android.view.View
import app.navigation.ItemInfo as PlayableItem

class ProgramInfoClickListener(private val fragment: OnDemandPlayerFragment) : View.OnClickListener {

  override fun onClick(view: View) {
    fragment.viewModel.programInfo.value?.let { item ->
      PlayableItem.from(item.kind)?.let { type ->
        fragment.viewModel.play(
          item.id.toString(),
          fragment.viewModel.isOnDemandFavorite.value ?: false, type,
          fragment.viewModel.config.get()
        )
      }
    }
  }
}
