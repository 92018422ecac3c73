/*
 * Persists where the listener stopped: the last played item, per-section recent items, and the
 * resume point inside a playlist, radio program or series. saveResumeContent launches one
 * coroutine that runs its two steps in order. The companion helpers take the saver as a parameter,
 * choose a branch by content type or by the completion flag, and collect the flow that each use
 * case returns.
 */
package playback

import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import app.navigation.ContentType
import app.audio2.RelatedAudiosLoader
import audio.state.AudioContainerState
import audio.state.LastAudioBySectionInfo
import app.usecase.DeleteAudioFromSectionUseCase
import app.resume.usecase.GetLastPlayingAudioUseCase
import app.usecase.SaveAudioStateUseCase
import app.usecase.SaveLastAudioBySectionUseCase
import app.usecase.SaveLastPlayingAudioUseCase
import app.usecase.SaveLastPlaylistUseCase
import app.usecase.SaveLastSeriesUseCase
import app.usecase.SavePlaylistStateUseCase
import app.usecase.SaveProgramStateUseCase
import app.usecase.SaveSeriesStateUseCase

/**
 * PlaybackStateSaver - Gestisce il salvataggio dello stato di riproduzione.
 */
class PlaybackStateSaver(
    val saveLastPlayingAudioUseCase: SaveLastPlayingAudioUseCase,
    val getLastPlayingAudioUseCase: GetLastPlayingAudioUseCase,
    private val saveLastAudioBySectionUC: SaveLastAudioBySectionUseCase,
    val saveAudioStateUseCase: SaveAudioStateUseCase,
    private val savePlaylistStateUC: SavePlaylistStateUseCase,
    private val saveSeriesStateUC: SaveSeriesStateUseCase,
    private val saveProgramStateUC: SaveProgramStateUseCase,
    private val deleteAudioFromSectionUC: DeleteAudioFromSectionUseCase,
    val saveLastSeriesUseCase: SaveLastSeriesUseCase,
    val saveLastPlaylistUseCase: SaveLastPlaylistUseCase,
    private val getContentToPlayUC: RelatedAudiosLoader
) : CoroutineScope {

    /**
     * Because of the SupervisorJob, a failure in one launched save does not cancel the scope, so
     * later calls to saveResumeContent can still launch.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + kotlinx.coroutines.SupervisorJob()

    /**
     * Called by the player connection when playback stops or moves on: records the item as the
     * last one played, then its position (seconds) in its own state and its section, container
     * and series. An ended item is saved as completed, so its position resets.
     */
    fun saveResumeContent(content: AudioContent, listenedSeconds: Long?, isEnded: Boolean) {
        launch {
            // The two steps run one after the other in the same coroutine; a null listenedSeconds
            // is passed on as 0.
            SaveResumeContentSuspend(this@PlaybackStateSaver, content)()
            SaveResumeContentFlow(content, this@PlaybackStateSaver, content.idMaybeWithBrand, isEnded, listenedSeconds ?: 0L)()
        }
    }

    companion object {
        /**
         * Salva l'audio per sezione in base al tipo di contenuto.
         */
        suspend fun saveLastAudioForType(
            markAsCompleted: Boolean,
            saver: PlaybackStateSaver,
            id: String,
            audio: AudioContent
        ) {
            if (markAsCompleted) {
                // A completed item is removed from its section instead of being saved, and a type
                // with no category skips even that.
                val category = audio.type.category() ?: return
                saver.deleteAudioFromSectionUC(id, category.value).collect()
            } else {
                // An unfinished item is saved as the section's last audio, keyed by its id and
                // type.
                saver.saveLastAudioBySectionUC(LastAudioBySectionInfo(id, audio.type)).collect()
            }
        }

        /**
         * Salva lo stato dell'episodio podcast nella playlist.
         */
        suspend fun savePodcastEpisodeState(
            audio: AudioContent,
            markAsCompleted: Boolean,
            saver: PlaybackStateSaver
        ) {
            if (audio.type != ContentType.PODCAST_EPISODE) return
            val episode = if (audio is Audio) audio.apply {
                // This return sits inside apply's inline lambda, so it exits the whole function.
                // An Audio with playlistId -1 therefore saves nothing.
                if (playlistId == -1L) return
            } else audio as Audio
            var isFirst = episode.id

            if (markAsCompleted) {
                // On completion the playlist points to the first related audio, taken from the
                // first component of what loadRelatedAudios returns. For example, related ids [42,
                // 57] store 42, while an empty list falls back to the episode's own id.
                isFirst = saver.getContentToPlayUC.loadRelatedAudios(episode).first
                    .run { try { getOrNull(0)?.id ?: episode.id } catch (e: IndexOutOfBoundsException) { timber.log.Timber.Forest.e(e); episode.id } }
            }

            // The stored state pairs the playlist id with the chosen audio id, and the flow's
            // values go to LastPlaylistCollector together with the episode.
            saver.savePlaylistStateUC(AudioContainerState(episode.playlistId, isFirst))
                .collect(LastPlaylistCollector(saver, episode))
        }

        /**
         * Salva lo stato dell'episodio radio nel programma.
         */
        suspend fun saveRadioEpisodeState(
            audio: AudioContent,
            markAsCompleted: Boolean,
            saver: PlaybackStateSaver
        ) {
            // Only radio episodes pass; a programId of -1 ends the function through the same
            // inline-apply return.
            if (audio.type != ContentType.RADIO_EPISODE) return
            val audioItem = if (audio is Audio) audio.apply {
                if (programId == -1L) return
            } else audio as Audio

            // An unfinished episode stores its own id and a finished one stores -1. For example,
            // episode 9 in program 3 gives (3, 9) when paused and (3, -1) when finished.
            saver.saveProgramStateUC(AudioContainerState(audioItem.programId, if (!markAsCompleted) audioItem.id else -1)).collect()
        }

        /**
         * Salva lo stato dell'episodio serie nella serie.
         */
        suspend fun saveSeriesEpisodeState(
            audio: AudioContent,
            markAsCompleted: Boolean,
            saver: PlaybackStateSaver
        ) {
            // Uses the same PODCAST_EPISODE check as the playlist helper, so one podcast episode
            // can update both its playlist and its series state. A seriesId of -1 skips the series
            // save.
            if (audio.type != ContentType.PODCAST_EPISODE) return
            val episode = if (audio is Audio) audio.apply {
                if (seriesId == -1L) return
            } else audio as Audio
            var newAudioId = episode.id

            if (markAsCompleted) {
                // The same rule as for playlists applies: on completion the first related audio's
                // id is used, or the episode's own id if none exists.
                newAudioId = saver.getContentToPlayUC.loadRelatedAudios(episode).first
                    .run { try { getOrNull(0)?.id ?: episode.id } catch (e: IndexOutOfBoundsException) { timber.log.Timber.Forest.e(e); episode.id } }
            }

            // The series state is saved, and its flow's values go to LastSeriesCollector together
            // with the episode.
            saver.saveSeriesStateUC(AudioContainerState(episode.seriesId, newAudioId))
                .collect(LastSeriesCollector(saver, episode))
        }
    }
}
