/*
 * Represents a web radio stream as AudioContent, carrying its brand, images, several stream and
 * metadata URLs, pay type and listening count. The overridden members map its own fields onto the
 * shared audio contract: the title serves as collection and display name, the brand name as
 * container, and the medium image as display image. As a data class, its copy-based helpers return
 * new instances rather than modifying this one.
 */
package app.content

import app.navigation.ContentType
import app.navigation.DownloadStatus
import app.navigation.PayType
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.HierarchyLevelAnalytics
import it.android.gedi.onepodcast.domain.model.content.Images

data class WebRadio(
    override val id: Long,
    override val idExt: String,
    override val type: ContentType,
    val title: String,
    override val wtaName: String,
    val content: String,
    override val brand: Brand,
    val images: Images?,
    val slug: String?,
    val hdsUrl: String?,
    val hlsUrl: String?,
    val metadataUrl: String?,
    var isFavorite: Boolean,
    val pay: PayType,
    override val listened: Long,
    val playlistMetadata: WebRadioMetadata?,
    override val playableURL: String,
    override val usePreRoll: Boolean,
    override val enableTritonEvents: Boolean = false,
    override val downloadState: DownloadStatus.Missing,
    override val hierarchyLevels: HierarchyLevelAnalytics?,
    val url: String?
) : AudioContent() {
    override val collectionName: String
        get() = title

    override val containerName: String?
        get() = brand.name

    override fun isPremium(): Boolean {
        return pay == PayType.PREMIUM
    }

    override val imageToDisplay: String?
        get() = images?.mediumOrFallback

    /**
     * Playability depends only on hlsUrl being non-null and non-blank; hdsUrl and playableURL are
     * not checked here.
     */
    override fun hasPlayableContent(): Boolean {
        return !hlsUrl.isNullOrBlank()
    }

    override fun copyWithImages(images: Images): AudioContent {
        return this.copy(images = images)
    }

    /**
     * Returns a copy with listened replaced, while every other property, including isFavorite, is
     * carried over.
     */
    override fun copyWithListened(listened: Long, listenedAt: Long?): AudioContent {
        return this.copy(listened = listened)
    }

    override fun displayName(): String = title

    override fun retrieveUrl(): String? = url
}
