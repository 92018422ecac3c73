package app.tracking2

import app.content.PlayableItem

/** Params for action related to a playable item. */
data class ShareParams(
    val item: PlayableItem,
    val cameFrom: String?
) {
    // fromPlayer is always false but still takes part in the hash
    override fun hashCode(): Int {
        val result = ((cameFrom?.hashCode() ?: 0) * 31 + false.hashCode()) * 31
        // Addition commutes, so this equals FavoriteParams' hash for the same cameFrom and item;
        // null cameFrom gives 38347 plus the item hash.
        return item.hashCode() + result
    }

    override fun toString(): String =
        "TrackShareParams(cameFrom=$cameFrom, fromPlayer=false, item=$item)"
}
