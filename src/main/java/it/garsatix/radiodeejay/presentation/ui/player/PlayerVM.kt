package it.garsatix.radiodeejay.presentation.ui.player

import android.graphics.Bitmap
import android.widget.SeekBar
import androidx.lifecycle.MutableLiveData
import app.favorites.SetFavoriteUC
import app.navigation.ItemInfo
import app.state.StateField
import listener.ResultListener
import model.LoadState
import tracking.PlayerActionTracker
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

    @JvmField val isLoading = ObservableLiveData<Boolean>()
    @JvmField val isPlaying = ObservableLiveData<Boolean>()
    val isAdvertising = ObservableLiveData<Boolean>()
    val isToggled = ObservableLiveData<Boolean>()
    val loggedIn = ObservableLiveData<Boolean>()
    @JvmField val contentType = ObservableLiveData<ContentType>()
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

    /** The web radio page's show: the radio of the tab, as its binding reads it. */
    data class ShowState(
        @JvmField val id: Long?,
        @JvmField val imageUrl: String?,
        @JvmField val title: String?,
        @JvmField val subtitle: String?,
    )

    /** The web radio page's track: the stream playing, with its position and labels. */
    data class TrackState(
        @JvmField val title: String?,
        @JvmField val artist: String?,
        @JvmField val position: Long,
        @JvmField val duration: Long,
        @JvmField val positionLabel: String?,
        @JvmField val durationLabel: String?,
    )

    @JvmField
    val showState: StateField<ShowState> = object : StateField<ShowState>(webRadioTabState) {
        override fun get() = webRadioTabState.get()?.let { ShowState(it.id, it.image, it.title, it.subtitle) }
    }

    @JvmField
    val trackState: StateField<TrackState> = object : StateField<TrackState>(webRadioState) {
        override fun get() = webRadioState.get()?.let {
            TrackState(it.title, it.subtitle, it.startDate, it.endDate, it.startLabel, it.endLabel)
        }
    }

    /** Player actions the pages report to the trackers. */
    @JvmField
    val tracker: ResultListener = PlayerActionTracker(trackerRepository.trackerRepository)

    /** The web radio page's playlist button posts the radio's id here, which opens its playlist. */
    @JvmField
    val positionEvents = PositionEvents()

    inner class PositionEvents {
        fun post(event: PlayerEvent.Position) = events.postValue(Action.PlaylistSongsWebRadio(event.position))
    }

    /** Stores the favourites; the view-model factory sets it, the favourite buttons use it. */
    var setFavoriteUC: SetFavoriteUC? = null

    /** Whether the web radio of the tab is a favourite, as last stored from this page. */
    val isWebRadioFavorite = ObservableLiveData(false)

    /** The web radio page's favourite button: stores the opposite of the shown state. */
    fun onFavoriteClicked() = storeFavorite(webRadioTabState.value?.id, ItemInfo.MusicMix, isWebRadioFavorite)

    /** Whether the program on air is a favourite, as last stored from the live page. */
    val isProgramFavorite = ObservableLiveData(false)

    /** The live page's favourite button. */
    fun toggleFavorite() = storeFavorite(liveState.value?.id, ItemInfo.Program, isProgramFavorite)

    private fun storeFavorite(id: Long?, info: ItemInfo, shown: ObservableLiveData<Boolean>) {
        val setFavorite = setFavoriteUC ?: return
        if (id == null) return
        val favorite = shown.value != true
        viewModelScope.launch(Dispatchers.IO) {
            setFavorite(id.toString(), info, favorite).collect {
                if (it == LoadState.Ready) shown.set(favorite)
            }
        }
    }

    /**
     * The item a player page shows, as its binding reads it: the on-demand page reads the first
     * nine values, the live page the title, subtitle and image and the rest.
     */
    data class ItemState(
        val topTitle: String?,
        val topSubtitle: String?,
        val imageUrl: String?,
        val mainTitle: String?,
        val mainSubtitle: String?,
        val title: String?,
        val subtitle: String?,
        val position: Long,
        val duration: Long,
        val remaining: Long = 0L,
        val progress: Long = 0L,
        val artistName: String? = null,
        val elapsedLabel: String? = null,
        val timeLabel: String? = null,
        val seekMs: Long = 0L,
    )

    /** The live page's program on air. */
    val liveItemState: StateField<ItemState> = object : StateField<ItemState>(liveState) {
        override fun get() = liveState.get()?.let {
            ItemState(
                null, it.day, it.image, it.title, it.subtitle, it.title, it.subtitle, it.time, it.duration,
                remaining = it.duration, progress = it.time, artistName = it.brand,
                elapsedLabel = it.startTime, timeLabel = it.endTime, seekMs = it.maxDuration,
            )
        }
    }

    /** The live page's program as the player plays it, with its position. */
    data class TrackInfo(
        val elapsedLabel: String?,
        val seekMs: Long,
        val artistName: String?,
        val title: String?,
        val timeLabel: String?,
        val elapsed: Long,
    )

    val trackInfo: StateField<TrackInfo> = object : StateField<TrackInfo>(programState) {
        override fun get() = programState.get()?.let {
            TrackInfo(it.timeLabel, it.duration, it.subtitle, it.title, it.endLabel, it.startDate)
        }
    }

    /** The on-air radio is what plays, and it plays. */
    val isOnAirPlaying: StateField<Boolean> = object : StateField<Boolean>(isPlaying, contentType) {
        override fun get() = isPlaying.get() == true && contentType.get() == ContentType.ON_AIR_RADIO
    }

    /** Where the live page's buttons lead. */
    sealed class Navigation {
        object PlaylistInfo : Navigation()
    }

    inner class Navigator {
        fun send(target: Navigation) = when (target) {
            Navigation.PlaylistInfo -> events.setValue(Action.PlaylistSongsOnAir)
        }
    }

    val navigation = Navigator()

    /** The player actions' tracker, as the live page calls it. */
    val analytics get() = trackerRepository.trackerRepository

    /** The live page's DVR buttons. */
    inner class PlaybackControls {
        fun previous() = connection.seekBackward()
        fun next() = connection.seekForward()
        fun rewind() = connection.rewindDvr()
        fun repeat() = connection.goToLiveProgram()
    }

    fun playbackControls() = PlaybackControls()

    /** The live page's "more" button opens the sleep timer, as the on-demand page's action does. */
    fun onMoreClick() = onActionButtonClick()

    /** The program on air as the live page's buttons use it: its id and the studio's WhatsApp. */
    data class CurrentItem(val id: Long?, val phone: String?) {
        val isShareable: Boolean get() = phone != null
    }

    // The on-air item carries the studio's WhatsApp number in its extra, which liveState keeps.
    val currentItem: StateField<CurrentItem> = object : StateField<CurrentItem>(liveState) {
        override fun get() = liveState.get()?.let { CurrentItem(it.id, it.live?.takeIf { p -> p.isNotBlank() }) }
    }

    /** The live page's favourite state of the program on air, as its on-air button passes it on. */
    val isFavorite: ObservableLiveData<Boolean> get() = isProgramFavorite

    /** The page the live page's plays are counted (and their ads asked) under. */
    val config = ObservableLiveData<PageCode>(PageCode.HomeRadio())

    /**
     * Plays item [id] of kind [type] under [pageCode], showing [isFavorite] as its favourite state:
     * a program is the one on air and plays as the live radio, an episode plays by its id. Other
     * kinds are not played from the player pages.
     */
    fun play(id: String, isFavorite: Boolean, type: ItemInfo, pageCode: PageCode?) {
        val page = pageCode ?: PageCode.HomeRadio()
        viewModelScope.launch(Dispatchers.IO) {
            when (type) {
                ItemInfo.Program -> getSingleOnAirRadioUseCase(BRAND)?.let {
                    isProgramFavorite.set(isFavorite)
                    playRadio(it, page)
                }
                ItemInfo.Podcast, ItemInfo.Radio -> audioSource(id)?.let {
                    isStateIconActive.set(isFavorite)
                    playCatalog(it, page)
                }
                else -> Unit
            }
        }
    }

    /** The on-demand page's item as its program-info button plays it: its id and its kind. */
    data class ItemKind(val id: Long?, val kind: ContentType)

    val programInfo: StateField<ItemKind> = object : StateField<ItemKind>(onDemandState) {
        override fun get() = onDemandState.get()?.let { ItemKind(it.id, it.type) }
    }

    /** Whether the on-demand item is a favourite, as the program-info button passes it on. */
    val isOnDemandFavorite: ObservableLiveData<Boolean> get() = isStateIconActive

    /** How far the live page keeps its buttons below the status bar. */
    val currentOffset: Int get() = statusBarHeight

    /**
     * The on-demand page's item: the on-demand item playing (webRadioState, which the media item
     * and position collectors keep, in ms), else the tab's episode, first the last one listened.
     */
    val itemState: StateField<ItemState> = object : StateField<ItemState>(onDemandState, webRadioState) {
        override fun get() = webRadioState.get()?.let {
            ItemState(null, it.time, it.imageUri, it.title, it.subtitle, it.startLabel, it.endLabel, it.startDate, it.endDate)
        } ?: onDemandState.get()?.let {
            ItemState(it.containerName, it.date, it.image, it.title, it.subtitle, it.startTime, it.endTime, it.position, it.duration)
        }
    }

    // While an ad plays the on-demand page shows the ad's progress and locks its controls.
    val isDetailMode: ObservableLiveData<Boolean> get() = isAdvertising

    @Suppress("PropertyName")
    val Progress: StateField<ItemState> = object : StateField<ItemState>(adState) {
        override fun get() = adState.get()?.let {
            ItemState(null, null, null, it.title, it.subtitle, it.leftLabel, it.rightLabel, it.progress, it.max)
        }
    }

    @Suppress("PropertyName")
    val PlaybackState: ObservableLiveData<Boolean> get() = isPlaying
    val uiType: ObservableLiveData<ContentType> get() = contentType

    /** The download state of the on-demand item, for its download button. */
    val dTint = ObservableLiveData<DownloadStatus>()

    /** The queue has an item after the one playing. */
    val canSkipNext = ObservableLiveData(false)

    /** The speed button's label. */
    data class SpeedButton(val text: String)

    val infoButtonContent: StateField<SpeedButton> = object : StateField<SpeedButton>(speedState) {
        override fun get() = speedState.get()?.let { s ->
            SpeedButton(if (s.speed % 1f == 0f) "${s.speed.toInt()}x" else "${s.speed}x")
        }
    }

    /** The on-demand page's speed button: the next speed, after the last the first again. */
    fun onInfoButtonClick() {
        val speeds = PlayerSpeed.values()
        val next = speeds[((speedState.get() ?: PlayerSpeed.SPEED_1X).ordinal + 1) % speeds.size]
        connection.controller?.setPlaybackSpeed(next.speed)
        speedState.set(next)
    }

    /** The on-demand page's action button opens the sleep timer. */
    fun onActionButtonClick() {
        events.setValue(Action.SleepTimer)
    }

    /** Whether the on-demand item is a favourite, as last stored from the player. */
    val isStateIconActive = ObservableLiveData(false)

    /** While the user drags the seek bar, the position shown follows the bar and not the player. */
    class SeekBarState {
        val isTracking = ObservableLiveData(false)
        val isUserSeeking: ObservableLiveData<Boolean> get() = isTracking
    }

    val seekState: SeekBarState get() = seekBarState

    val seekBarState = SeekBarState()

    fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) leftLabel.set(progress)
    }

    fun onStopTrackingTouch(seekBar: SeekBar) {
        seekBarState.isTracking.set(false)
        connection.seekTo(seekBar.progress.toLong())
    }

    /** The bindings' way to the player connection. */
    @JvmName("connection")
    fun getMpsc(): MediaPlayerServiceConnection = connection

    // The mini player's binding reads the now-playing state under its own names.
    val title: ObservableLiveData<String> get() = programTitle
    val subtitle: ObservableLiveData<String> get() = programSubtitle
    val progress: ObservableLiveData<Int> get() = leftLabel
    // The toggle's spinner shows while the player loads.
    val toggleImageVisible: ObservableLiveData<Boolean> get() = isLoading

    /** Artwork of the item playing, from its metadata. */
    val imageUrl = ObservableLiveData<String>()

    /** Artwork handed over as a bitmap; it takes the place of [imageUrl] while set. */
    val imageBitmap = ObservableLiveData<Bitmap>()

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
        viewModelScope.launch {
            connection.metadataState.filterNotNull().collect {
                imageUrl.set(it.artUri)
                canSkipNext.set(connection.controller?.hasNextMediaItem() == true)
            }
        }
        viewModelScope.launch { downloadState.collect { dTint.set(it) } }
        viewModelScope.launch { connection.positionState.collect(MediaPositionCollector(this@PlayerVM)) }
        viewModelScope.launch { connection.playbackState.filterNotNull().collect(PlayingStateCollector(this@PlayerVM)) }
        viewModelScope.launch { networkConnectivity.observeConnectivity().collect(PlaybackStateCollector(this@PlayerVM)) }
    }

    fun player(): MediaPlayerServiceConnection = connection

    fun togglePlayback() = connection.togglePlayPause()

    /** The mini player's play/pause toggle. */
    fun onToggleClick() = togglePlayback()

    /** The live tab's play button: starts the on-air radio. */
    fun openOnAir() {
        viewModelScope.launch(Dispatchers.IO) { PlayLiveOnAir(this@PlayerVM).playLiveOnAir() }
    }

    fun playRadio(radio: AudioContent, pageCode: PageCode) = playCatalog(radio, pageCode)

    /** The on-demand tab's play button. */
    fun makeRetryButtonFired() {
        viewModelScope.launch(Dispatchers.IO, block = OnDemandTogglePlayLambda(this))
    }

    /**
     * The on-demand page calls it as it opens, after reset(), as SetFirstOnDemandStateLambda calls
     * playerFor after stopPlayer(): it follows the download state of the episode shown. Opening
     * the player never changes what plays.
     */
    fun playItem(id: Long): Job = playerFor(id)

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
        Flavour.ONDEMAND -> (webRadioState.value?.id ?: onDemandState.value?.id)?.let { audioSource(it.toString()) }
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
