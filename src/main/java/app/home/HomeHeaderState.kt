package app.home

/**
 * What a home or detail header shows: the cover, the texts around the title and the progress of
 * the featured audio. The binding classes read the fields directly, hence @JvmField; a data class,
 * so the epoxy models can tell an unchanged header by equals.
 */
data class HomeHeaderState(
    @JvmField val imageUrl: String,
    @JvmField val secondaryImageUrl: String? = null,
    @JvmField val live: Boolean = false,
    @JvmField val title: String,
    @JvmField val labelLeft: String,
    @JvmField val subtitle: String,
    @JvmField val labelRight: String,
    @JvmField val progress: Long,
    @JvmField val current: Long,
    @JvmField val duration: Int,
)
