package it.android.gedi.onepodcast.domain.model.content

/**
 * A podcast genre. The API's own id is [stringId] (the one the genre filters send); [id] is -1
 * for genres read from the API. Serializable so it can travel as a navigation argument.
 */
data class Genre(
    val id: Long,
    val stringId: String,
    val name: String,
    val description: String,
    val originalUrl: String?,
    val images: Images?,
) : java.io.Serializable
