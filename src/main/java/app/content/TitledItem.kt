package app.content

interface TitledItem {
    val id: String
    val title: String
    fun getSubtitle(): String
    /**
     * Null means the item has no image to show.
     */
    fun getImageUrl(): String?
}
