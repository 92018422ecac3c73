/*
 * Builds the radio branch of a Media3 browse tree and answers each request with a LibraryResult
 * item list. getRadioItems returns a menu with the on-air radio first, then the programs and
 * web-radio entries, and the other two methods fill those folders from use cases. Before playable
 * items are returned, they are also passed to the shared GenericMediaSource through setCatalogAA,
 * together with a PageCode. When there is no data, the shared emptyItemsResult is returned.
 */
package media.browsetree

import android.annotation.SuppressLint
import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.LibraryResult
import app.media.source.AudioMediaItemFactory
import app.media.source.GenericMediaSource
import app.navigation.PageCode
import brands.SingleBrandUseCase
import com.google.common.collect.ImmutableList
import it.android.gedi.onepodcast.R
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import it.android.gedi.onepodcast.media.util.MediaItemImageProvider
import mediaitems.MediaItemConverter
import programs.usecase.GetProgramsByBrandUseCase
import usecase.GetSingleOnAirRadioUseCase
import brand.usecase.BrandFetcher
import app.content.PlayableItem
import media.browsetree.EmptyChildrenHolder.emptyResult as emptyItemsResult
import media.browsetree.MenuItemsBuilder.buildMenuItems as toMenuItems

@SuppressLint("RestrictedApi")
class RadioTreeImpl(
    private val rootTree: RootTree,
    private val mediaSource: GenericMediaSource,
    private val getSingleOnAirRadioUC: GetSingleOnAirRadioUseCase,
    private val getProgramsByBrandUC: GetProgramsByBrandUseCase,
    private val getWebRadioUC: BrandFetcher,
    private val getSingleBrandUC: SingleBrandUseCase,
    private val audioMediaItemFactory: AudioMediaItemFactory,
) : RadioTree {
    
    private val rootNode = rootTree.scope
    override val context: Context = rootTree.context
    /**
     * Availability follows only the root tree's premium flag.
     */
    override fun isAvailable(): Boolean
        = rootTree.isPremium
    override suspend fun getRadioItems(): LibraryResult<ImmutableList<MediaItem>>
        = LibraryResult.ofItemList(menuItems(), null)
    
    override suspend fun sendAllWebRadioResult(): LibraryResult<ImmutableList<MediaItem>> {
        // Falls back to the default brand when none is available
        val brand = getSingleBrandUC.repository.getGarsatixBrand(skipCache = false) ?: Brand("garsatix", "", "", null)
        // takeIf sends an empty list down the same branch as null, so both give emptyItemsResult.
        val webRadios = (getWebRadioUC.fetchBrand(brand) as List<PlayableItem>?)?.takeIf { it.isNotEmpty() }
        
        val items = if (webRadios == null) {
            emptyList()
        } else {
            // The catalog gets only the entries that filterPlayable keeps for the premium flag,
            // but the returned items are built from the full webRadios list.
            mediaSource.setCatalogAA(MediaItemConverter.filterPlayable(webRadios, rootTree.isPremium), PageCode.HomeMusicMix())
            MediaItemConverter.toMediaItems(webRadios, context, rootTree.isPremium).toList()
        }
        return items.takeIf { it.isNotEmpty() }?.let { LibraryResult.ofItemList(it, null) } ?: emptyItemsResult
    }
    
    override suspend fun getOnAirRadioItems(): LibraryResult<ImmutableList<MediaItem>> {
        // Only a null result gives emptyItemsResult; an empty program list still returns an
        // ofItemList with no items.
        val programs = getProgramsByBrandUC(1, 50) ?: return emptyItemsResult
        // Each program becomes a browsable folder, not a playable item, with the id
        // "__PROGRAM_ID__" plus the program id; artwork uses the medium image or its fallback.
        val items = programs.map { program ->
            MediaItem.Builder()
                .setMediaId("__PROGRAM_ID__" + program.id)
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setTitle(program.name)
                        .setArtworkUri(MediaItemImageProvider.ContentUriMapper.toContentUri(program.images?.mediumOrFallback))
                        .setIsPlayable(false)
                        .setFolderType(MediaMetadata.FOLDER_TYPE_MIXED)
                        .build()
                )
                .build()
        }
        return LibraryResult.ofItemList(items.toList(), null)
    }
    
    private suspend fun menuItems(): List<MediaItem> {
        val ids = arrayListOf("__RADIO_PROGRAMS__" to R.string.menu_radio_programs, "__WEBRADIO__" to R.string.menu_webradios)
        // The on-air radio, when present, is placed before the menu entries
        return toMenuItems(context, ids).also { onAirRadioItem()?.let { item -> it.add(0, item) } }
    }
    
    private suspend fun onAirRadioItem(): MediaItem? {
        val radio: OnAirRadio = getSingleOnAirRadioUC("garsatix") ?: return null
        // Only this radio is passed to the catalog under PageCode.HomeRadio, and this happens each
        // time the menu is built.
        mediaSource.setCatalogAA(listOf(radio), PageCode.HomeRadio())
        return audioMediaItemFactory.createMediaItem(radio)
    }
    
}
