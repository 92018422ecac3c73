package it.garsatix.radiodeejay.presentation.ui.player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.audio.usecase.GetAudioByIdUCImpl
import app.audio.usecase.SearchAudiosBySeriesIdUseCase
import app.content.PlayableItem
import app.content.ScheduledProgram
import app.content.WebRadio
import app.content.WebRadioMetadata
import app.domain.repository.BrandRepository
import app.download3.GetDownloadStateForMediaUC
import app.dvr.DvrHelper
import app.livedata.SingleLiveEvent
import app.navigation.ContentType
import app.navigation.DownloadStatus
import app.navigation.PageCode
import app.repository.HomeRepository
import app.resume3.GetLastAudioBySectionUCImpl
import app.resume3.OnDemandResumeUseCase
import app.player.LaunchDownloadStateFlow
import app.player.PlayLiveOnAir
import base.viewmodel.BaseViewModel
import brand.usecase.BrandContentFetcher
import brand.usecase.BrandFetcher
import connectivity.NetworkConnectivityRepository
import download.handler.DownloadUtilDelegate
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.domain.model.content.Brand
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import model.PlayerSpeed
import observable.ObservableLiveData
import player.MediaPlayerServiceConnection
import tracking.TrackerRepositoryStore
import usecase.GetSingleOnAirRadioUseCase

/**
 * The big and mini player's view model, shared by the activity and every player page. Its state
 * follows the player connection: the current item, position and playing state come from
 * [MediaPlayerServiceConnection]; the three tabs (on demand, live, web radio) start from the last
 * listened items.
 */
class PlayerVM(
    private val connection: MediaPlayerServiceConnection,
    val dvrHelper: DvrHelper,
    private val networkConnectivity: NetworkConnectivityRepository,
    val audioSource: GetAudioByIdUCImpl,
    val homeRepository: HomeRepository,
    val searchBySeriesIdUseCase: SearchAudiosBySeriesIdUseCase,
    val getLastAudioBySectionUC: GetLastAudioBySectionUCImpl,
    val brandFetcher: BrandFetcher,
    val brandContentFetcher: BrandContentFetcher,
    val brandRepository: BrandRepository,
    val onDemandResumeUseCase: OnDemandResumeUseCase,
    val getSingleOnAirRadioUseCase: GetSingleOnAirRadioUseCase,
    val trackerRepository: TrackerRepositoryStore,
    val mediaFlowSource: GetDownloadStateForMediaUC,
    val downloadManager: DownloadUtilDelegate,
) : BaseViewModel() {

    /** Content of the on-air program shown while the live radio plays. */
    data class ProgramInfo(
        val id: Long?,
        val time: String,
        val title: String?,
        val subtitle: String,
        val cover: String?,
        val url: String,
        val startDate: Long,
        val endDate: Long,
        val isLive: Boolean,
        val duration: Long,
        val timeLabel: String,
        val endLabel: String,
        val container: String?,
    )

    /** The playing on-demand item with its elapsed and remaining labels. */
    data class WebRadioInfo(
        val id: Long?,
        val type: ContentType,
        val imageUri: String,
        val time: String,
        val title: String?,
        val subtitle: String,
        val url: String,
        val startDate: Long,
        val endDate: Long,
        val startLabel: String,
        val endLabel: String,
    )

    /** The playing web radio channel. */
    data class ChannelInfo(
        val title: String?,
        val subtitle: String?,
        val id: Long?,
        val uri: String,
    )

    /** The audio ad being played before the content. */
    data class AdState(
        val title: String?,
        val subtitle: String?,
        val progress: Long,
        val max: Long,
        val leftLabel: String,
        val rightLabel: String,
    )

    /** The live tab: what is on air now. */
    data class LiveState(
        val id: Long?,
        val day: String,
        val title: String?,
        val subtitle: String,
        val brand: String,
        val image: String,
        val time: Long,
        val duration: Long,
        val playing: Boolean,
        val maxDuration: Long,
        val startTime: String,
        val endTime: String,
        val live: String?,
    )

    /** The on-demand tab: the episode to resume, or the first one of the top series. */
    data class OnDemandState(
        val id: Long?,
        val type: ContentType,
        val containerName: String,
        val date: String,
        val title: String?,
        val subtitle: String,
        val image: String,
        val position: Long,
        val duration: Long,
        val startTime: String,
        val endTime: String,
    )

    /** The web radio tab: the last music mix heard, or the brand's first channel. */
    data class WebRadioState(
        val id: Long?,
        val title: String?,
        val subtitle: String,
        val image: String,
    )

    /** What the big player asks its fragment to open. */
    sealed class Action {
        object SleepTimer : Action()
        object PlaylistSongsOnAir : Action()
        data class PlaylistSongsWebRadio(val webRadioId: Long) : Action()
        object Dialog : Action()
    }

    /** One-off events for the player views. */
    sealed class PlayerEvent {
        object ShowPlayer : PlayerEvent()
        data class ShowMessage(val message: String) : PlayerEvent()
        data class Position(val position: Long) : PlayerEvent()
    }

    /** The tab an item is shared or downloaded from. */
    enum class Flavour { ONDEMAND, LIVE, WEBRADIO }

    val isLoading = ObservableLiveData<Boolean>()
    val isPlaying = ObservableLiveData<Boolean>()
    val isAdvertising = ObservableLiveData<Boolean>()
    val isToggled = ObservableLiveData<Boolean>()
    val loggedIn = ObservableLiveData<Boolean>()
    val contentType = ObservableLiveData<ContentType>()
    val artistName = ObservableLiveData<String>()
    val programTitle = ObservableLiveData<String>()
    val programSubtitle = ObservableLiveData<String>()
    val progressMax = ObservableLiveData<Int>()
    val leftLabel = ObservableLiveData<Int>()
    val speedState = ObservableLiveData<PlayerSpeed>()
    val programState = ObservableLiveData<ProgramInfo>()
    val webRadioState = ObservableLiveData<WebRadioInfo>()
    val channelState = ObservableLiveData<ChannelInfo>()
    val adState = ObservableLiveData<AdState>()
    val liveState = ObservableLiveData<LiveState>()
    val onDemandState = ObservableLiveData<OnDemandState>()
    val webRadioTabState = ObservableLiveData<WebRadioState>()

    val progressVisible = MutableLiveData<Boolean>()
    val hasDetail = MutableLiveData<Boolean>()
    val channelDetails = MutableLiveData<WebRadioMetadata>()
    val downloadState = MutableStateFlow<DownloadStatus?>(null)

    val eventChannel = SingleLiveEvent<PlayerEvent>()
    val events = SingleLiveEvent<Action>()

    /** Today's schedule, for the speakers of the program on air. */
    var scheduledPrograms: List<ScheduledProgram>? = null

    /** Top inset of the window, which the player pages keep their buttons below. */
    var statusBarHeight: Int = 0

    // The periodic refresh of the playing web radio's now-playing data.
    var refreshJob: Job = Job()

    // Follows the download state of the item shown in the on-demand tab.
    private var itemJob: Job? = null

    init {
        viewModelScope.launch(block = SetFirstLiveStateLambda(this))
        viewModelScope.launch(block = SetFirstOnDemandStateLambda(this))
        viewModelScope.launch(block = SetFirstWebRadioStateLambda(this))
        viewModelScope.launch { connection.metadataState.filterNotNull().collect(MediaItemCollector(this@PlayerVM)) }
        viewModelScope.launch { connection.positionState.collect(MediaPositionCollector(this@PlayerVM)) }
        viewModelScope.launch { connection.playbackState.filterNotNull().collect(PlayingStateCollector(this@PlayerVM)) }
        viewModelScope.launch { networkConnectivity.observeConnectivity().collect(PlaybackStateCollector(this@PlayerVM)) }
    }

    fun player(): MediaPlayerServiceConnection = connection

    fun togglePlayback() = connection.togglePlayPause()

    /** The live tab's play button: starts the on-air radio. */
    fun openOnAir() {
        viewModelScope.launch(Dispatchers.IO) { PlayLiveOnAir(this@PlayerVM).playLiveOnAir() }
    }

    fun playRadio(radio: AudioContent, pageCode: PageCode) = playCatalog(radio, pageCode)

    /** The on-demand tab's play button. */
    fun makeRetryButtonFired() {
        viewModelScope.launch(Dispatchers.IO, block = OnDemandTogglePlayLambda(this))
    }

    /** A job, not yet started, that plays the on-demand episode [id]. */
    fun playItem(id: Long): Job = viewModelScope.launch(Dispatchers.IO, CoroutineStart.LAZY) {
        playCatalog(audioSource(id.toString()), PageCode.HomePodcast())
    }

    /** A job, not yet started, that follows the download state of episode [id]. */
    fun playerFor(id: Long): Job {
        stopPlayer()
        return viewModelScope.launch(start = CoroutineStart.LAZY) {
            LaunchDownloadStateFlow(this@PlayerVM, id).collectState()
        }.also { itemJob = it }
    }

    fun stopPlayer() {
        itemJob?.cancel()
        itemJob = null
    }

    fun reset() = stopPlayer()

    /** A new live program replaces the old one: the progress shown restarts from it. */
    fun resetPlayer() {
        progressMax.set(0)
        leftLabel.set(0)
    }

    /** Shows the playing state again, e.g. when a page is created or the network comes back. */
    fun refreshPlayback() {
        val state = connection.playbackStateHolder.value ?: return
        viewModelScope.launch { PlayingStateCollector(this@PlayerVM).emit(state) }
    }

    /** Shows the now-playing data of the playing web radio. */
    fun refreshMetadata() {
        (connection.currentContent as? WebRadio)?.playlistMetadata?.let { channelDetails.value = it }
    }

    fun loadCurrent() {
        refreshPlayback()
        refreshMetadata()
    }

    /** A job, not yet started, that reloads web radio [id] every minute for its now-playing data. */
    fun scheduleRefresh(id: Long): Job {
        refreshJob.cancel()
        refreshJob = viewModelScope.launch(Dispatchers.IO, CoroutineStart.LAZY) {
            while (isActive) {
                delay(REFRESH_INTERVAL_MS)
                val brand = brandRepository.getGarsatixBrand(false) ?: continue
                val radio = brandContentFetcher.fetchBrandContent(brand, id) as? WebRadio ?: continue
                radio.playlistMetadata?.let { channelDetails.postValue(it) }
            }
        }
        return refreshJob
    }

    /** The item of a tab, for sharing or downloading. */
    suspend fun resolveItem(flavour: Flavour): PlayableItem? = when (flavour) {
        Flavour.ONDEMAND -> onDemandState.value?.id?.let { audioSource(it.toString()) }
        Flavour.LIVE -> getSingleOnAirRadioUseCase(BRAND)
        Flavour.WEBRADIO -> webRadioTabState.value?.id?.let { id ->
            val brand = brandRepository.getGarsatixBrand(false) ?: Brand(BRAND, "", "", null)
            brandContentFetcher.fetchBrandContent(brand, id) as? WebRadio
        }
    }

    companion object {
        const val BRAND = "garsatix"
        private const val REFRESH_INTERVAL_MS = 60_000L
    }
}
