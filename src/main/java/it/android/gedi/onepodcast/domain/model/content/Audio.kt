/*
 * Holds one serializable audio item (an episode or pill) with the ids of its parent series,
 * playlist and program, its media URLs and the listening position. Getters derive from these
 * fields the collection name to show, the parent reference, the percent listened and the time
 * left. In listened, -1 means finished, and in duration, -1 means unknown. Changes to the position
 * or images go through copy methods that return new instances, while isFavorite and downloadState
 * can be changed in place.
 */
package it.android.gedi.onepodcast.domain.model.content

import app.navigation.ContentType as AudioType
import app.navigation.DownloadStatus
import app.navigation.ParentType
import app.navigation.PayType as PayEnummmm
import kotlinx.serialization.Serializable
import app.content.ParentInfo
import tracking2.Triton

@Serializable
data class Audio(
    override val id: Long,
    override val idExt: String,
    override val type: AudioType,
    val name: String,
    override val wtaName: String = name,
    val description: String,
    val seriesId: Long,
    val seriesName: String?,
    val seriesSeasonId: Long,
    val programId: Long,
    val playlistId: Long,
    val playlistName: String?,
    val programName: String?,
    val programSeasonId: Long,
    override val brand: Brand,
    val pay: PayEnummmm,
    val speakers: List<Speaker>,
    val authors: List<Speaker> = emptyList(),
    val date: String?,
    val pillsIds: List<Long>,
    val images: Images?,
    val categories: List<String>,
    val mp3Url: String?,
    private val hlsUrl: String?,
    val url: String?,
    val tags: List<String>,
    // -1 when the duration is unknown
    val duration: Int,
    // -1 marks a fully listened audio
    override val listened: Long = 0,
    var isFavorite: Boolean = false,
    val triton: Triton?,
    override val playableURL: String = "it.android.gedi.onepodcast.AudioContent.PLAYABLE_URL_UNSET",
    override val usePreRoll: Boolean = true,
    override val enableTritonEvents: Boolean = false,
    override var downloadState: DownloadStatus = DownloadStatus.Missing(id.toString()),
    override val hierarchyLevels: HierarchyLevelAnalytics? = null,
    // False when the playable URL is a Triton-tracked stream rather than the plain file.
    val shouldUseProgressive: Boolean = true
) : AudioContent(), java.io.Serializable {

    override fun hasPlayableContent() : Boolean {
        // Takes the first non-null of the mp3, HLS and Triton URLs and tests only that one for
        // non-blank text.
        val url = mp3Url ?: hlsUrl ?: triton?.audioUrl
        return url.isNullOrBlank().not()
    }

    /**
     * When newDuration is null the existing duration is kept; otherwise it is narrowed to Int.
     */
    override fun copyWithListened(newListened: Long, newDuration: Long?): AudioContent =
        if (newDuration != null) copy(listened = newListened, duration = newDuration.toInt())
        else copy(listened = newListened)

    override fun copyWithImages(images: Images): AudioContent = copy(images = images)

    /**
     * Leaves out the Triton URL and prefers mp3 over HLS.
     */
    fun lowerQualityUrl(): String? = mp3Url ?: hlsUrl

    override fun displayName() = name

    override fun retrieveUrl(): String? = url

    override val collectionName: String? get() = when (type) {
        AudioType.RADIO_EPISODE -> programName
        AudioType.RADIO_PILL -> programName
        // Podcast episodes fall back from series to playlist to the first category, and any other
        // type gives null.
        AudioType.PODCAST_EPISODE -> seriesName ?: playlistName ?: categories.firstOrNull()
        else -> null
    }

    override val containerName: String? get() = collectionName

    val progress: Int
        get() {
            // For finished audio this reports the full duration, so a finished item of length 300
            // gives 300.
            return if (listened == -1L) duration else listened.toInt()
        }

    val listenedProgress: Int
        get() = if (listened == -1L){
            100
        } else if (listened > 0 && duration > 0){
            // For example, listened 150 with duration 300 gives 50, and listened 400 gives 133,
            // which is capped to 100; an unknown duration or no progress yields 0.
            val percentListened = (listened * 100 / duration).toInt()
            if (percentListened > 100) 100
            else percentListened
        } else 0

    val parentInfo: ParentInfo?
        get() {
            // Series takes precedence over playlist, then program, and ids of zero or below count
            // as absent.
            return if (seriesId > 0) {
                ParentInfo(ParentType.SERIES, seriesId)
            } else if (playlistId > 0) {
                ParentInfo(ParentType.PLAYLIST, playlistId)
            } else if (programId > 0) {
                ParentInfo(ParentType.PROGRAM, programId)
            } else null
        }

    override fun isPremium(): Boolean = pay == PayEnummmm.PREMIUM

    override val imageToDisplay: String?
        get() = images?.mediumOrFallback

    override fun toString(): String {
        return "Audio[id=$id, name=$name, usePreRoll=$usePreRoll]"
    }

    /**
     * Listened 120 with duration 300 gives 180; a finished item (-1) is not above zero, so it
     * returns the full 300; an unknown duration gives null.
     */
    fun computeLeftDuration(): Int? =
        if (listened > 0 && duration != -1) duration - listened.toInt()
        else if (duration != -1) duration
        else null

}
