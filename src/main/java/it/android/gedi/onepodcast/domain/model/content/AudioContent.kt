/*
 * Defines the abstract base for playable audio items. Subclasses supply the URL, analytics names,
 * brand, type, download and listening state, and the copy methods. The base derives free status, a
 * brand-qualified id, a download flag and a player tracking record. Reading playableUrl logs a
 * severe message when the raw URL still holds the unset marker, but the marker is still returned.
 */
package it.android.gedi.onepodcast.domain.model.content

import app.content.IdentifiedItem
import app.content.PlayableItem
import app.navigation.ContentType
import app.navigation.DownloadStatus
import app.tracking2.PlayerState
import java.util.logging.Level
import java.util.logging.Logger

abstract class AudioContent: PlayableItem, IdentifiedItem {
    abstract val playableURL:String
    abstract val wtaName:String
    abstract val containerName:String?
    abstract val hierarchyLevels: HierarchyLevelAnalytics?
    abstract val brand:Brand
    abstract val type: ContentType
    abstract val usePreRoll: Boolean
    abstract val enableTritonEvents:Boolean
    abstract val collectionName:String?
    abstract val listened:Long
    abstract val downloadState:DownloadStatus
    abstract val imageToDisplay:String?
    abstract fun copyWithListened(newListened:Long,newDuration:Long?=null): AudioContent
    abstract fun copyWithImages(images: Images): AudioContent

    abstract fun isPremium(): Boolean

    open fun isFree(): Boolean {
        return !isPremium()
    }

    fun generateFBAVideo(
        autoStart: PlayerState.RepeatMode,
        pos: Long?,
        ref: PlayerState.Ref,
        advProfile: String?): PlayerState.FbaVideo=
        PlayerState.FbaVideo(
            videoId = id.toString(),
            videoTitle = wtaName,
            url = playableUrl.removePrefix("https://").take(100),
            type = if (type!=ContentType.ON_AIR_RADIO && type!=ContentType.WEB_RADIO) "ondemand" else "live",
            totalDuration = (this as? Audio)?.duration?.toString() ?: "0", //Nel caso di audio live è sempre 0
            currentPosition = pos,
            livello1 =  hierarchyLevels?.videoLivello1?:"",
            livello2 = hierarchyLevels?.videoLivello2?:"",
            livello3 = hierarchyLevels?.videoLivello3?:"",
            livello4 = hierarchyLevels?.videoLivello4?:"",
            livello5 = hierarchyLevels?.videoLivello5?:"",
            livello6 = hierarchyLevels?.videoLivello6?:"",
            autostart = autoStart,
            ref = ref,
            advProfile = advProfile,
        )
    override fun retrieveUrl(): String ?=null

    /**
     * Only web radio ids are prefixed with the brand id: brand 3 and id 17 give "3-17".
     */
    val idMaybeWithBrand: String
        get() = if( type==ContentType.WEB_RADIO) "${brand.id}-$id" else id.toString()

    abstract fun hasPlayableContent(): Boolean

    companion object {

        /**
         * Marker meaning no URL was set; playableUrl logs when it finds this value.
         */
        const val PLAYABLE_URL_UNSET = "it.android.gedi.onepodcast.AudioContent.PLAYABLE_URL_UNSET"
    }
    override fun toString(): String {
        return "AudioContent[id=$id, displayName=${displayName()}, usePreRoll=$usePreRoll]"
    }

    val isDownloaded: Boolean
        get() = downloadState is DownloadStatus.Active.Completed

    val playableUrl: String
        get() {
            if(playableURL== PLAYABLE_URL_UNSET) {
                Logger.getGlobal().log(Level.SEVERE,"${displayName()} has PLAYABLE_URL_UNSET")
            }
            return playableURL
        }
}
