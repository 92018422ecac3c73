/*
 * Holds a jump target, with every field defaulting to false or null.
 */
package app.player.jump

import app.content.PlayableItem

data class ItemToJump(
  val jumpOnAir: Boolean = false,
  val jumpWebRadioId: String? = null,
  val jumpOneItem: PlayableItem? = null
)
