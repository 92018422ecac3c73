/*
 * Turns the media service connection's sleep-timer state into LiveData for the sleep timer sheet.
 * In init it collects sleepTimerState. For each option it sets timerRunning and swaps the inner
 * sources behind durationMillis and countdownMillis. timeSelection holds the user's pick, and
 * actions carries one-shot events.
 */
package it.garsatix.radiodeejay.presentation.ui.player.big.sleep

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.livedata.SingleLiveEvent
import app.navigation.ContentType
import it.android.gedi.onepodcast.domain.model.content.Audio
import app.navigation.SleepTimerOption
import observable.ObservableLiveData
import player.MediaPlayerServiceConnection
import kotlinx.coroutines.launch

class SleepTimerVM(val mpsc: MediaPlayerServiceConnection) :
    ViewModel() {

    private val _actions = SingleLiveEvent<SleepTimerAction>()
    val actions: SingleLiveEvent<SleepTimerAction> get() = _actions

    val timeSelection = ObservableLiveData<SleepTimerOption>()
    val timerRunning = ObservableLiveData<Boolean>()
    private val durationSource = MutableLiveData<LiveData<Long>>()
    private val countdownSource = MutableLiveData<LiveData<Long>>()
    /**
     * switchMap re-subscribes to each LiveData posted into durationSource. Observers keep one
     * object while its feed changes, and they see no value until the first non-idle option
     * arrives.
     */
    var durationMillis: LiveData<Long> = durationSource.switchMap { it }
        private set
    var countdownMillis: LiveData<Long> = countdownSource.switchMap { it }
        private set
    /**
     * True only for the three listed content types; any other current media maps to false.
     */
    val playableItem =
        mpsc.currentMedia.asLiveData()
            .map { item ->
                val type = item.type
                type == ContentType.RADIO_EPISODE ||
                    type == ContentType.RADIO_PILL ||
                    type == ContentType.PODCAST_EPISODE
            }


    fun selectTimer(time: SleepTimerOption) {
        timeSelection.value = time
    }


    init {
        // "Osserva" lo stato del controller
        viewModelScope.launch {
            // Collection runs in viewModelScope, so it stops when the view model is cleared.
            mpsc.sleepTimerState.collect { option ->
                // Se SELECT_TIMER è idle (nessun timer attivo)
                if (option == SleepTimerOption.SELECT_TIMER) {
                    timerRunning.value = false
                } else {
                    timerRunning.value = true
                    // For end-of-content, the current item's duration in seconds becomes
                    // milliseconds: 1800 gives 1,800,000, and a non-Audio item gives 0. Fixed
                    // options convert minutes, so 15 gives 900,000.
                    durationSource.value = if (option == SleepTimerOption.IN_FINE_CONTENUTO) {
                        mpsc.currentMedia.asLiveData().map { currentItem ->
                            ((currentItem as? Audio)?.duration ?: 0) * 1000L
                        }
                    } else {
                        MutableLiveData(option.minutes * 60 * 1000L)

                    }
                    // End-of-content counts against the playback position; the other options use
                    // the connection's remainingMs.
                    countdownSource.value = if (option == SleepTimerOption.IN_FINE_CONTENUTO) {
                        mpsc.progress.asLiveData().map { duration ->
                            duration.position
                        }
                    } else {
                        mpsc.remainingMs
                    }


                }

            }
        }
    }

    /**
     * The sheet dismisses itself when DismissAction arrives.
     */
    sealed class SleepTimerAction {
        object DismissAction : SleepTimerAction()
    }
}
