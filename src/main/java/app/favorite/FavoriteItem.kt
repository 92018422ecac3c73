package app.favorite

/**
 * Value pairing an item id with a Long timestamp, compared by value.
 */
data class FavoriteItem(
    val itemId: String,
    val timeStamp: Long,
)
