/*
 * Serves one radio program's browse subtree. getProgramItems stores the program id and returns a
 * two-entry menu for episodes and pills. The two send methods later fetch audios of the matching
 * content type for that stored id, with itemNumber 15. The fetched audios are registered with the
 * media source before being mapped to MediaItems, and an empty result at either step gives
 * Unavailable.result. Because the id is instance state, getProgramItems must run before the send
 * methods, and a later call for another program replaces the id they use.
 */
package media.browsetree

import android.annotation.SuppressLint
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import app.audio.usecase.SearchAudiosByProgramIdUseCase
import app.media.source.GenericMediaSource
import app.navigation.ContentType
import app.navigation.PageCode
import com.google.common.collect.ImmutableList
import it.android.gedi.onepodcast.R
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import mediaitems.toMediaItem
import media.browsetree.MenuItemsBuilder.buildMenuItems
import timber.log.Timber

@SuppressLint("RestrictedApi")
class ProgramTreeImpl(
    private val radioTree: RadioTree,
    private val mediaSource: GenericMediaSource,
    private val searchAudiosByProgramIdUC: SearchAudiosByProgramIdUseCase,
) : ProgramTree {

    private val context = radioTree.context
    // Set by getProgramItems and used by the later episode and pill requests
    private var programId = 0L
    private val programSortType = SortType.ASC

    override fun getProgramItems(
        programId: String
    ): LibraryResult<ImmutableList<MediaItem>> {
        // toLong parses the id, so "12345" stores 12345L, while a non-numeric id throws
        // NumberFormatException here before any menu is built.
        this.programId = programId.toLong()
        return LibraryResult.ofItemList(buildMenuItems(context, listOf(
            "__RADIO_PROGRAMS_EPISODES__" to R.string.radiomenu_program_episodes,
            "__RADIO_PROGRAMS_PILLS__" to R.string.radiomenu_program_pills,
        )), null)
    }

    override suspend fun sendAllProgramPillsResult(): LibraryResult<ImmutableList<MediaItem>> {
        return try {
            val audios = searchAudiosByProgramIdUC
                .fetchWithFilters(programId, listOf(ContentType.RADIO_PILL), itemNumber = 15)
                ?.takeIf { it.isNotEmpty() }
            val items: List<MediaItem> = if (audios == null) {
                emptyList()
            } else {
                // Only AudioContent entries go into the catalog, but every fetched entry is
                // mapped. Entries for which toMediaItem returns null are dropped, so if all are
                // dropped the result is Unavailable.result.
                mediaSource.setCatalogAA(audios.filterIsInstance<AudioContent>(), PageCode.RadioProgramDetail())
                audios.mapNotNull { it.toMediaItem(context, radioTree.isAvailable()) }.toList()
            }
            items.takeIf { it.isNotEmpty() }
                ?.let { LibraryResult.ofItemList(it, null) }
                ?: Unavailable.result
        } catch (e: NumberFormatException) {
            Timber.d(e)
            Unavailable.result
        }
    }

    override suspend fun sendAllProgramEpisodesResult(): LibraryResult<ImmutableList<MediaItem>> {
        val audios = searchAudiosByProgramIdUC
            .fetchWithFilters(programId, listOf(ContentType.RADIO_EPISODE), itemNumber = 15)
            ?.takeIf { it.isNotEmpty() }
        val items: List<MediaItem> = if (audios == null) {
            emptyList()
        } else {
            mediaSource.setCatalogAA(audios.filterIsInstance<AudioContent>(), PageCode.RadioProgramDetail())
            audios.mapNotNull { it.toMediaItem(context, radioTree.isAvailable()) }.toList()
        }
        return items.takeIf { it.isNotEmpty() }
            ?.let { LibraryResult.ofItemList(it, null) }
            ?: Unavailable.result
    }
}
