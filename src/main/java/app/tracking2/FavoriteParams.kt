package app.tracking2

import app.content.PlayableItem

data class FavoriteParams(
    val cameFrom: String? = null,
    val item: PlayableItem? = null
) {
    // fromPlayer is always false but still takes part in the hash
    override fun hashCode(): Int {
        // false hashes to 1237, so with both fields null this is (0*31 + 1237)*31 + 0 = 38347.
        val result = ((cameFrom?.hashCode() ?: 0) * 31 + false.hashCode()) * 31
        return result + (item?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "TrackFavoriteParams(cameFrom=$cameFrom, fromPlayer=false, item=$item)"
}
