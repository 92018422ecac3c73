package it.garsatix.radiodeejay.presentation.ui.account.favorites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.favorites.DeleteAllFavoritesUC
import app.favorites.FavoritesLoader
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Program
import it.android.gedi.onepodcast.domain.model.content.Series
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.messaging.MessagingManager
import app.navigation.ContentType2
import app.content.PlayingAudio
import base.viewmodel.PlayerStateViewModel

class FavoritesVM(
    private val getFavoritesBySectionUC: FavoritesLoader,
    private val deleteAllFavoritesUC: DeleteAllFavoritesUC,
    private val firebaseMessagingManager: MessagingManager,
) : PlayerStateViewModel() {

    data class FavoritesState(
            val isLoading: Boolean = false,
            val playingAudioId: String? = null,
            val programs: List<Program>? = null,
            val radioAudios: List<Audio>? = null,
            val series: List<Series>? = null,
            val podcastAudios: List<Audio>? = null,
    )

    /**
     * A null list means that section has not been loaded yet.
     */
    val state = MutableLiveData(FavoritesState())

    /*
    Carico preferiti per Section
     */
    // Clears every favourite of the signed-in user; the flow reports the store's progress.
    suspend fun deleteAllFavorites() = deleteAllFavoritesUC()

    // The section collectors of the last initVM; a view created again replaces them.
    private val sectionJobs = mutableListOf<Job>()

    override fun initVM() {
        sectionJobs.onEach { it.cancel() }.clear()
        /**
         * Each section is collected in its own coroutine and replaces only its own field, so the
         * order in which sections arrive does not matter.
         */
        sectionJobs += viewModelScope.launch(Dispatchers.IO) {
            getFavoritesBySectionUC.load(ContentType2.Programs).collect {
                withContext(Dispatchers.Main) {
                    state.value = state.value?.copy(programs = it.filterIsInstance<Program>())
                }
            }
        }
        sectionJobs += viewModelScope.launch(Dispatchers.IO) {
            getFavoritesBySectionUC.load(ContentType2.Radio).collect {
                withContext(Dispatchers.Main) {
                    state.value = state.value?.copy(radioAudios = it.filterIsInstance<Audio>())
                }
            }
        }
        sectionJobs += viewModelScope.launch(Dispatchers.IO) {
            getFavoritesBySectionUC.load(ContentType2.SeriesAndPlaylists).collect {
                withContext(Dispatchers.Main) {
                    state.value = state.value?.copy(series = it.filterIsInstance<Series>())
                }
            }
        }
        sectionJobs += viewModelScope.launch(Dispatchers.IO) {
            getFavoritesBySectionUC.load(ContentType2.Episodes).collect {
                withContext(Dispatchers.Main) {
                    state.value = state.value?.copy(podcastAudios = it.filterIsInstance<Audio>())
                }
            }
        }
    }


    /*
    updateState(playingAudio: PlayingAudio)
    Aggiorniamo l'item evidenziato solo quando è effettivamente in play. Quando l'audio è pausa o non esiste, passiamo un
    ID nullo in modo tale che nessun item verrà evidenziato.
     */
    override suspend fun onPlayerStateChanged(playingAudio: PlayingAudio): Unit = withContext(Dispatchers.Main) {
        // Works on a copy so the list held in state is never changed in place. If state or this
        // list is null, nothing here runs and playingAudioId is not updated by this block.
        // Read and written on the main thread so a section load cannot land between the read and
        // the write of either list.
        state.value?.radioAudios?.toMutableList()?.let { radioAudios ->
            if (playingAudio.playing) {
                radioAudios.indexOfFirst { it.id.toString() == playingAudio.id }.let { idx ->
                    if (idx != -1 && playingAudio.position > 0)
                        // Position and duration are both divided by 1000 before being stored, so
                        // 90500 becomes 90 with integer values.
                        radioAudios[idx] = radioAudios[idx].copyWithListened(playingAudio.position / 1000, playingAudio.duration / 1000) as Audio
                }
            }
            // LiveData.value may only be set on the main thread.
            withContext(Dispatchers.Main) {
                state.value = state.value?.copy(
                        playingAudioId = if (playingAudio.playing) playingAudio.id else null,
                        radioAudios = radioAudios
                )
            }
        }

        // Reads state.value again so the radio list written above is kept.
        state.value?.podcastAudios?.toMutableList()?.let { podcastAudios ->
            if (playingAudio.playing) {
                podcastAudios.indexOfFirst { it.id.toString() == playingAudio.id }.let { idx ->
                    if (idx != -1 && playingAudio.position > 0)
                        podcastAudios[idx] = podcastAudios[idx].copyWithListened(playingAudio.position / 1000, playingAudio.duration / 1000) as Audio
                }
            }
            withContext(Dispatchers.Main) {
                state.value = state.value?.copy(
                        playingAudioId = if (playingAudio.playing) playingAudio.id else null,
                        podcastAudios = podcastAudios
                )
            }
        }
    }
}
