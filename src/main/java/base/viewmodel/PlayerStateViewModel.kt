/*
 * Keeps player LiveData in step with the audio the player reports. startMonitoringPlayerState
 * collects non-null playingAudio values from mpsc on IO. Each value first goes to the subclass
 * hook onPlayerStateChanged, then updates the LiveData that the PlayerStateSource getters return,
 * but only when it matches currentContent.
 */
package base.viewmodel

import androidx.lifecycle.viewModelScope
import app.content.PlayingAudio
import app.livedata.OneShotLiveData
import app.navigation.ContentType
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

abstract class PlayerStateViewModel : BaseViewModel(), PlayerStateSource {

    var currentContent: AudioContent? = null

    private var monitorJob : Job? = null

    protected val progressFlow = OneShotLiveData<Long>()
    protected val durationFlow = OneShotLiveData<Long>()
    protected val bufferFlow = OneShotLiveData<Long>()
    val isPlayingFlow = OneShotLiveData<Boolean>()
    protected val isLiveFlow = OneShotLiveData<Boolean>()

    override fun getIsPlaying(): OneShotLiveData<Boolean> = isPlayingFlow

    override fun getDuration(): OneShotLiveData<Long> = durationFlow

    override fun getBufferPosition(): OneShotLiveData<Long> = bufferFlow

    override fun getProgress(): OneShotLiveData<Long> = progressFlow


    fun startMonitoringPlayerState() {
        // Cancelling first keeps a single collector active when this is called again.
        monitorJob?.cancel()
        monitorJob = viewModelScope.launch(Dispatchers.IO) {
            mpsc.playingAudio.filterNotNull().collect(PlayerStateCollector())
        }.also { it.start() }
    }


    protected abstract suspend fun onPlayerStateChanged(playingAudio: PlayingAudio)


    private inner class PlayerStateCollector : FlowCollector<PlayingAudio> {

        override suspend fun emit(value: PlayingAudio) {
            onPlayerStateChanged(value)
            // A value matches when its type is equal and its id equals currentContent's id as a
            // string. isLiveFlow records the result.
            val isLiveContent = value.type == currentContent?.type && value.id == currentContent?.id.toString()
            isLiveFlow.value = isLiveContent
            if (isLiveContent) {
                isPlayingFlow.value = value.playing
                // Radio and advertising types keep their last duration and progress. For example,
                // a matching ON_AIR_RADIO item updates only isPlayingFlow.
                if (value.type != ContentType.ON_AIR_RADIO && value.type != ContentType.WEB_RADIO && value.type != ContentType.ADVERTISING) {
                    durationFlow.value = value.duration
                    progressFlow.value = value.position
                }
            } else {
                // Other audio is playing, so this content is shown as not playing.
                isPlayingFlow.value = false
            }
        }

    }
}
