/*
 * ResumeVM keeps a ResumeState in LiveData with three lists of recent content: podcast audios,
 * radio audios and web radios. initVM fills each list from its own collector, and every collector
 * writes its list on the main thread. Player updates arrive through onPlayerStateChanged, which
 * records the playing id and refreshes listened progress on a matching audio. A list stays null
 * until its collector first emits, and player updates skip null lists.
 */
package it.garsatix.radiodeejay.presentation.ui.account.resume

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.content.PlayingAudio
import app.content.WebRadio
import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.SectionType
import app.url.UrlLogHolder as BuildShareUrlUseCase
import app.usecase.DeleteAllListenedAudiosHistoryUseCase
import app.usecase.DeleteAudioFromSectionUseCase
import app.audio.usecase.GetLastAudiosBySectionUC
import app.resume.hilt.RemoveSingleResumeJob
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import base.viewmodel.PlayerStateViewModel

class ResumeVM(
    val getLastAudiosBySectionUC: GetLastAudiosBySectionUC,
    val deleteAllListenedAudiosHistoryUC: DeleteAllListenedAudiosHistoryUseCase,
    val deleteAudioFromSectionUC: DeleteAudioFromSectionUseCase,
    buildShareUrlUC: BuildShareUrlUseCase
) : PlayerStateViewModel() {

    /**
     * Starts from an all-null ResumeState because every write goes through state.value?.copy,
     * which would do nothing on a null value.
     */
    val state = MutableLiveData(ResumeState())

    // The section collectors of the last initVM; a view created again replaces them.
    private val sectionJobs = mutableListOf<Job>()

    override fun initVM() {
        // Cancels the collectors from an earlier call so that repeated initVM calls never leave
        // two collectors writing the same field.
        sectionJobs.onEach { it.cancel() }.clear()
        // Observe the latest audios of each section
        sectionJobs += viewModelScope.launch(Dispatchers.IO) {
            // Collects on IO, keeps only Audio items from each emission, then sets the value on
            // Main, since LiveData.value must be set on the main thread.
            getLastAudiosBySectionUC(SectionType.PODCAST).collect { data ->
                withContext(Dispatchers.Main) {
                    state.value = state.value?.copy(podcastAudios = data.filterIsInstance<Audio>())
                }
            }
        }
        sectionJobs += viewModelScope.launch(Dispatchers.IO) {
            getLastAudiosBySectionUC(SectionType.RADIO).collect { data ->
                withContext(Dispatchers.Main) {
                    state.value = state.value?.copy(radioAudios = data.filterIsInstance<Audio>())
                }
            }
        }
        sectionJobs += viewModelScope.launch(Dispatchers.IO) {
            getLastAudiosBySectionUC(SectionType.MUSIC_MIX).collect { data ->
                withContext(Dispatchers.Main) {
                    // The MUSIC_MIX section keeps only WebRadio items, stored as webradios.
                    state.value = state.value?.copy(webradios = data.filterIsInstance<WebRadio>())
                }
            }
        }
    }

    // Takes one audio or web radio out of its section's history; the section flows above then
    // emit the shorter list.
    suspend fun removeSingleResume(content: AudioContent) = RemoveSingleResumeJob(content, this).run()

    override suspend fun onPlayerStateChanged(playingAudio: PlayingAudio): Unit = withContext(Dispatchers.Main) {
        // A paused or stopped player yields null, so no item is marked as playing.
        val playingAudioId = if (playingAudio.playing) playingAudio.id else null
        state.value?.podcastAudios?.let { podcastAudios ->
            val audiosToSave = podcastAudios.toMutableList()
            if (playingAudio.playing) {
                // Update the listened progress of the playing audio
                audiosToSave.indexOfFirst { it.id.toString() == playingAudio.id }.takeIf { it != -1 }?.let { currentIndex ->
                    if (playingAudio.position > 0) {
                        // Ids are matched as strings. Integer division by 1000 turns a position of
                        // 125400 into 125 and a duration of 3600000 into 3600. A position of 0
                        // leaves the entry unchanged.
                        audiosToSave[currentIndex] = audiosToSave[currentIndex].copyWithListened(playingAudio.position / 1000, playingAudio.duration / 1000) as Audio
                    }
                }
            }
            withContext(Dispatchers.Main) {
                state.value = state.value?.copy(
                    playingAudioId = playingAudioId,
                    podcastAudios = audiosToSave
                )
            }
        }
        // Follows the same rules as the podcast block. Each section writes state on its own, so
        // observers may see up to three updates per call.
        state.value?.radioAudios?.let { radioAudios ->
            val audiosToSave = radioAudios.toMutableList()
            if (playingAudio.playing) {
                audiosToSave.indexOfFirst { it.id.toString() == playingAudio.id }.takeIf { it != -1 }?.let { currentIndex ->
                    if (playingAudio.position > 0) {
                        audiosToSave[currentIndex] = audiosToSave[currentIndex].copyWithListened(playingAudio.position / 1000, playingAudio.duration / 1000) as Audio
                    }
                }
            }
            withContext(Dispatchers.Main) {
                state.value = state.value?.copy(
                    playingAudioId = playingAudioId,
                    radioAudios = audiosToSave
                )
            }
        }
        // Web radios get no progress change; this write only carries playingAudioId. If all three
        // lists are still null, playingAudioId is never updated.
        state.value?.webradios?.let { webradios ->
            val webradiosToSave = webradios.toMutableList()
            withContext(Dispatchers.Main) {
                state.value = state.value?.copy(
                    playingAudioId = playingAudioId,
                    webradios = webradiosToSave
                )
            }
        }
    }

    /**
     * A null list means its section has not emitted yet, which is different from an empty history.
     */
    data class ResumeState(
        val playingAudioId: String? = null,
        val podcastAudios: List<Audio>? = null,
        val radioAudios: List<Audio>? = null,
        val webradios: List<WebRadio>? = null
    )
}
