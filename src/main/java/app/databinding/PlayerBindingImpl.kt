/*
 * Binds a player layout to a PlayerVM and an OnDemandPlayerFragment. Setters and observable-field
 * callbacks set bits in dirtyFlags and request a rebind. executeBindings then takes and clears
 * those bits under a lock, reads only the fields whose bits are set, and pushes the results into
 * the views. During the same pass it adds derived bits above the observed ones, which choose
 * between the Progress and itemState sources and gate playback controls by content type. Clicks
 * come back as ClickCallback ids to onCallback and through ClickAction to onPlayClicked, and both
 * act on the current player.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.viewModelScope
import com.google.android.material.button.MaterialButton
import it.garsatix.radiodeejay.presentation.ui.common.widget.DJPlayToggle
import it.garsatix.radiodeejay.presentation.ui.common.widget.DownloadWidget
import it.garsatix.radiodeejay.presentation.ui.player.OnDemandTogglePlayLambda
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM
import app.click.ClickAction
import app.click.ClickCallback
import androidx.media3.common.util.Log
import app.navigation.ContentType
import app.navigation.DownloadStatus
import app.args.OnDemandPlayerFragment
import app.tracking2.PlayerAction
import app.tracking2.PlayerActionParams
import ui.loadImage
import ui.ImageViewBindings as ImageViewExtensionsKt
import ui.SeekBarBindings as SeekBarExtensionsKt
import ui.ProgressChangeListener
import ui.StartTrackingListener
import ui.StopTrackingListener
import download.handler.applyPlayingState
import download.handler.bindClickAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    boundViews: Array<Any?>
) : PlayerBinding(
    bindingComponent,
    view,
    boundViews[22] as AppCompatImageButton,
    boundViews[0] as ConstraintLayout,        // playerContainer
    boundViews[7] as DownloadWidget,          // downloadWidget
    boundViews[20] as FrameLayout,
    boundViews[8] as AppCompatImageView,      // stateIcon
    boundViews[21] as ImageView,
    boundViews[1] as ImageView,               // backgroundImage
    boundViews[2] as ImageView,               // coverImage
    boundViews[13] as DJPlayToggle,           // playToggle
    boundViews[14] as AppCompatImageView,     // seekBackwardButton
    boundViews[15] as AppCompatImageView,     // seekForwardButton
    boundViews[9] as AppCompatImageView,      // extraButton
    boundViews[17] as AppCompatImageView,     // skipNextButton
    boundViews[16] as AppCompatImageView,     // skipPreviousButton
    boundViews[19] as MaterialButton,         // actionButton
    boundViews[10] as AppCompatSeekBar,       // seekBar
    boundViews[18] as MaterialButton,         // infoButton
    boundViews[6] as TextView,                // mainSubtitleText
    boundViews[4] as TextView,                // topSubtitleText
    boundViews[3] as TextView,                // topTitleText
    boundViews[5] as TextView                 // mainTitleText
), ClickAction.ActionListener, ClickCallback.Listener {

    // The base names the views after other roles; these read them by the roles this binding
    // gives them (the slot comments above).
    private val playerContainer get() = container
    private val stateIcon get() = cover
    private val backgroundImage get() = shareButton
    private val coverImage get() = favoriteButton
    private val seekBackwardButton get() = previousButton
    private val seekForwardButton get() = nextButton
    private val extraButton get() = rewindButton
    private val skipNextButton get() = forwardButton
    private val skipPreviousButton get() = closeButton
    private val actionButton get() = moreButton
    private val infoButton get() = playlistButton
    private val mainSubtitleText get() = titleText
    private val topSubtitleText get() = artistText
    private val topTitleText get() = timeText
    private val mainTitleText get() = durationText

    /**
     * Replaces any pending bits with bit 11 alone. Every mask executeBindings builds from the low
     * twelve bits contains 0x800, so every block still runs and re-reads its field, and the click
     * listeners are attached again.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x800L
        }
        requestRebind()
    }

    // Listener implementations
    class ProgressListener : ProgressChangeListener {
        /**
         * Assigned in executeBindings each time a non-null player is bound, before the listener is
         * passed to bindSeekBar. The !! dereference relies on that assignment.
         */
        var viewModel: PlayerVM? = null
        override fun onProgressChanged2(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            viewModel!!.onProgressChanged(seekBar, progress, fromUser)
        }
    }

    class StartTrackingListenerImpl : StartTrackingListener {
        var viewModel: PlayerVM? = null
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Tracking start sets the seekBarState flag directly, while tracking stop goes through
            // the view model's onStopTrackingTouch.
            viewModel!!.seekBarState.isTracking.set(true)
        }
    }

    class StopTrackingListenerImpl : StopTrackingListener {
        var viewModel: PlayerVM? = null
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            viewModel!!.onStopTrackingTouch(seekBar)
        }
    }

    // Listener fields
    var stopTrackingListener: StopTrackingListenerImpl? = null
    /**
     * These are cached across passes. executeBindings creates each one the first time it is needed
     * and repoints its viewModel on later passes.
     */
    var startTrackingListener: StartTrackingListenerImpl? = null
    var progressListener: ProgressListener? = null

    /**
     * Starts with every bit set until init narrows it to the full-rebind bit. Every read and write
     * of it in this class happens inside synchronized(this).
     */
    var dirtyFlags: Long = -1L

    /**
     * The base constructor doesn't take slots 11 and 12, so this class holds them. executeBindings
     * writes the chosen title and subtitle into them.
     */
    val titleView: TextView = boundViews[11] as TextView
    val subtitleView: TextView = boundViews[12] as TextView

    // Click listeners; the number is the id handed back to onCallback / onPlayClicked
    val onClickListener: ClickAction = ClickAction(this, 1)
    /**
     * executeBindings attaches these in one place: 2 to seekBackwardButton, 3 to
     * seekForwardButton, 4 to skipPreviousButton, 5 to skipNextButton, 6 to infoButton and 7 to
     * actionButton. onCallback switches on the same ids.
     */
    val clickCallback: ClickCallback = ClickCallback(this, 2)
    val secondCaclickCallback: ClickCallback = ClickCallback(this, 5)
    val playerCallback: ClickCallback = ClickCallback(this, 3)
    val detailControlsBackward: ClickCallback = ClickCallback(this, 7)
    val stopCallback: ClickCallback = ClickCallback(this, 6)
    val playerControlsBackward: ClickCallback = ClickCallback(this, 4)

    /**
     * Clears each mapped view's tag and stores this binding on the root view. It then sets only
     * the full-rebind bit and schedules the first executeBindings pass.
     */
    init {
        playerContainer.tag = null
        downloadWidget.tag = null
        stateIcon.tag = null
        backgroundImage.tag = null
        coverImage.tag = null
        titleView.tag = null
        subtitleView.tag = null
        playToggle.tag = null
        seekBackwardButton.tag = null
        seekForwardButton.tag = null
        extraButton.tag = null
        skipNextButton.tag = null
        skipPreviousButton.tag = null
        actionButton.tag = null
        seekBar.tag = null
        infoButton.tag = null
        mainSubtitleText.tag = null
        topSubtitleText.tag = null
        topTitleText.tag = null
        mainTitleText.tag = null
        setRootTag(view)
        // Invalidate all
        synchronized(this) {
            dirtyFlags = 0b100000000000
        }
        requestRebind()
    }

    // Maps the layout's views before delegating to the primary constructor
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 27, null, viewsWithIds)
    )


    /**
     * Every branch returns without effect when no player is bound. Ids 2 and 3 call the player
     * session's seekBackward and seekForward. Ids 4 and 5 move the media controller to the
     * previous or next item and record a tracking event. Ids 6 and 7 hand the click to the view
     * model.
     */
    override fun onCallback(whichButton: Int) {
        when (whichButton) {
            2 -> {
                val vm = player ?: return
                val mpsc = vm.getMpsc()
                mpsc.seekBackward()
            }
            3 -> {
                val vm = player ?: return
                val mpsc = vm.getMpsc()
                mpsc.seekForward()
            }
            4 -> {
                val vm = player ?: return
                val mpsc = vm.getMpsc()
                val controller = mpsc.controller
                if (controller != null) {
                    // (MediaController.seekToPreviousMediaItem, whose checks are inlined here)
                    val impl = controller
                    // When the controller isn't connected, only a warning is logged and no seek
                    // happens.
                    if (!impl.isConnected) {
                        Log.w("MediaController", "The controller is not connected. Ignoring seekToPreviousMediaItem().")
                    } else {
                        impl.seekToPreviousMediaItem()
                    }
                }
                // The SKIP_PREVIOUS event is tracked even when the controller is null or not
                // connected.
                val event = PlayerActionParams(PlayerAction.SKIP_PREVIOUS)
                mpsc.trackPlayerAction.track(event)
            }
            5 -> {
                val vm = player ?: return
                val mpsc = vm.getMpsc()
                val controller = mpsc.controller
                if (controller != null) {
                    // SKIP_NEXT is tracked afterwards whether or not a controller exists.
                    controller.seekToNextMediaItem()
                }
                val event = PlayerActionParams(PlayerAction.SKIP_NEXT)
                mpsc.trackPlayerAction.track(event)
            }
            6 -> {
                val vm = player ?: return
                vm.onInfoButtonClick()
            }
            7 -> {
                val vm = player ?: return
                vm.onActionButtonClick()
            }
        }
    }


    /**
     * Handles the play toggle's ClickAction and does nothing without a player. ON_AIR_RADIO and
     * WEB_RADIO take the coroutine path, and any other content type, including null, calls
     * togglePlayback on the calling thread.
     */
    override fun onPlayClicked() {
        val playerInstance = player
        if (playerInstance != null) {
            val currentUiType = playerInstance.uiType.get()
            if (currentUiType == ContentType.ON_AIR_RADIO ||
                currentUiType == ContentType.WEB_RADIO) {
                // Because the coroutine runs in viewModelScope on Dispatchers.IO, it is cancelled
                // together with the view model.
                playerInstance.viewModelScope.launch(Dispatchers.IO, block = OnDemandTogglePlayLambda(playerInstance))
            } else {
                playerInstance.togglePlayback()
            }
        }
    }

    /**
     * Swaps dirtyFlags to zero under the lock, so a field change that arrives during this pass
     * sets a fresh bit and triggers a later pass instead of being lost. Each block below runs only
     * when its mask meets this snapshot, and derived bits OR-ed into the snapshot steer the blocks
     * that follow.
     */
    public override fun executeBindings() {
        var currentDirtyFlags: Long = synchronized(this) {
            val result = dirtyFlags
            dirtyFlags = 0L
            result
        }
        // Read once, so the whole pass works on the same player and the same ui state.
        val player = this.player
        val uiState = this.uiState

        var downloadStatus: DownloadStatus? = null
        var isStateIconActive = false
        var itemStateField: ObservableField<PlayerVM.ItemState>? = null
        var itemState: PlayerVM.ItemState? = null
        var notOnAir = false
        var controlsEnabled = false
        var isDetailMode = false
        var stopListener: StopTrackingListenerImpl? = null
        var startListener: StartTrackingListenerImpl? = null
        var changeListener: ProgressListener? = null
        var topSubtitle: String? = null
        var topTitle: String? = null
        var imageUrl: String? = null
        var contentTypeField: ObservableField<ContentType>? = null
        var contentType: ContentType? = null
        var infoButtonText: String? = null

        // Bits 0-8 mark changed observable fields, 9 the player, 10 the ui state, 11 a full rebind
        if ((currentDirtyFlags and 0xfffL) != 0L) {
            // Mask 0xa40 covers full rebind, player and uiType. The three seek bar listeners are
            // made once and pointed at the current player. With a null player the locals stay
            // null, and bindSeekBar receives no listeners.
            if ((currentDirtyFlags and 0xa40L) != 0L && player != null) {
                val stop = this.stopTrackingListener ?: StopTrackingListenerImpl().also { this.stopTrackingListener = it }
                stop.viewModel = player
                stopListener = stop
                val start = this.startTrackingListener ?: StartTrackingListenerImpl().also { this.startTrackingListener = it }
                start.viewModel = player
                startListener = start
                val change = this.progressListener ?: ProgressListener().also { this.progressListener = it }
                change.viewModel = player
                changeListener = change
            }
            // updateRegistration(0, …) observes the current dTint field, so its changes reach
            // onFieldChange as local id 0. A null player yields a null status.
            if ((currentDirtyFlags and 0xa01L) != 0L) {
                val downloadStatusField = player?.dTint
                updateRegistration(0, downloadStatusField)
                downloadStatus = downloadStatusField?.get()
            }
            if ((currentDirtyFlags and 0xa08L) != 0L) {
                val infoButtonField = player?.infoButtonContent
                updateRegistration(3, infoButtonField)
                infoButtonText = infoButtonField?.get()?.text
            }
            // safeUnbox turns a missing player or a null value into false.
            if ((currentDirtyFlags and 0xa10L) != 0L) {
                val stateIconField = player?.isStateIconActive
                updateRegistration(4, stateIconField)
                isStateIconActive = ViewDataBinding.safeUnbox(stateIconField?.get())
            }
            // Mask 0xe20 includes the uiState bit 0x400, so a new uiState re-reads itemState to
            // refresh the background image. The nested 0xa20 check keeps the top texts out of that
            // case.
            if ((currentDirtyFlags and 0xe20L) != 0L) {
                itemStateField = player?.itemState
                updateRegistration(5, itemStateField)
                itemState = itemStateField?.get()
                if ((currentDirtyFlags and 0xa20L) != 0L) {
                    topSubtitle = itemState?.topSubtitle?.toString()
                    topTitle = itemState?.topTitle
                }
                imageUrl = itemState?.imageUrl
            }
            // Mask 0xac2 adds PlaybackState (bit 1) and canSkipNext (bit 7) to the uiType
            // triggers, because both are shown only through radioControls, which depends on
            // content type. Bit 0x8000 records notOnAir true and 0x4000 records false. For
            // example, ON_AIR_RADIO sets 0x4000. A null player counts as not on air.
            if ((currentDirtyFlags and 0xac2L) != 0L) {
                contentTypeField = player?.uiType
                updateRegistration(6, contentTypeField)
                contentType = contentTypeField?.get()
                notOnAir = contentType != ContentType.ON_AIR_RADIO
                currentDirtyFlags = currentDirtyFlags or if (notOnAir) 0x8000L else 0x4000L
            }
            // Bit 0x2000000000 records detail mode on and 0x1000000000 records it off. Inside the
            // narrower 0xb40 check, 0x800000000 marks controls enabled (detail mode off) and
            // 0x400000000 marks them disabled.
            if ((currentDirtyFlags and 0xb64L) != 0L) {
                val detailModeField = player?.isDetailMode
                updateRegistration(8, detailModeField)
                isDetailMode = ViewDataBinding.safeUnbox(detailModeField?.get())
                currentDirtyFlags = currentDirtyFlags or if (isDetailMode) 0x2000000000L else 0x1000000000L
                if ((currentDirtyFlags and 0xb40L) != 0L) {
                    controlsEnabled = !isDetailMode
                    currentDirtyFlags = currentDirtyFlags or if (!isDetailMode) 0x800000000L else 0x400000000L
                }
            }
        }

        // The background transformation is null when there is no uiState or the image isn't being
        // refreshed.
        val imageTransformation = if ((currentDirtyFlags and 0xe20L) != 0L && uiState != null) uiState.imageListener else null

        // Mask 0x2800000000 holds when detail mode is on, or when it is off and 0xb40 ran.
        // notOnAir is recomputed here because a change to isDetailMode alone (bit 8, outside
        // 0xac2) would otherwise leave notOnAir at its false default.
        if ((currentDirtyFlags and 0x2800000000L) != 0L) {
            if (player != null) {
                contentTypeField = player.uiType
            }
            updateRegistration(6, contentTypeField)
            if (contentTypeField != null) {
                contentType = contentTypeField.get()
            }
            notOnAir = contentType != ContentType.ON_AIR_RADIO
            if ((currentDirtyFlags and 0xac2L) != 0L) {
                currentDirtyFlags = currentDirtyFlags or if (notOnAir) 0x8000L else 0x4000L
            }
        }

        var playControlsEnabled = false
        // Play controls are enabled outside detail mode for content that isn't on air. Bit
        // 0x8000000 marks true and 0x4000000 marks false.
        if ((currentDirtyFlags and 0xb40L) != 0L) {
            playControlsEnabled = controlsEnabled && notOnAir
            currentDirtyFlags = currentDirtyFlags or if (playControlsEnabled) 0x8000000L else 0x4000000L
        }

        var detailNotOnAir = false
        // True only in detail mode for content that isn't on air. Bit 0x2000000 marks true.
        if ((currentDirtyFlags and 0xb64L) != 0L) {
            detailNotOnAir = isDetailMode && notOnAir
            currentDirtyFlags = currentDirtyFlags or if (detailNotOnAir) 0x2000000L else 0x1000000L
        }

        var notWebRadio = false
        // Mask 0xa008000 is notOnAir (0x8000), detailNotOnAir (0x2000000) or playControlsEnabled
        // (0x8000000). Otherwise notWebRadio keeps its false default. That default is enough,
        // because every later use ANDs notWebRadio with one of those three flags. For example,
        // ON_AIR_RADIO sets none of them.
        if ((currentDirtyFlags and 0xa008000L) != 0L) {
            if (player != null) {
                contentTypeField = player.uiType
            }
            updateRegistration(6, contentTypeField)
            if (contentTypeField != null) {
                contentType = contentTypeField.get()
            }
            notWebRadio = contentType != ContentType.WEB_RADIO
        }

        var radioControls = false
        // radioControls is true only for content that is neither on air nor web radio, and a null
        // type qualifies. It then sets its own derived bits: 0x20000 to read PlaybackState,
        // 0x80000 to read canSkipNext and 0x80000000 to allow seeking, each only within its
        // trigger mask.
        if ((currentDirtyFlags and 0xac2L) != 0L) {
            radioControls = notOnAir && notWebRadio
            if ((currentDirtyFlags and 0xa42L) != 0L) {
                currentDirtyFlags = currentDirtyFlags or if (radioControls) 0x20000L else 0x10000L
            }
            if ((currentDirtyFlags and 0xac0L) != 0L) {
                currentDirtyFlags = currentDirtyFlags or if (radioControls) 0x80000L else 0x40000L
            }
            if ((currentDirtyFlags and 0xa40L) != 0L) {
                currentDirtyFlags = currentDirtyFlags or if (radioControls) 0x80000000L else 0x40000000L
            }
        }

        // Detail state replaces the item state only in detail mode for on-demand content
        var showDetail = false
        if ((currentDirtyFlags and 0xb64L) != 0L) {
            showDetail = detailNotOnAir && notWebRadio
            // True sets the Progress bits 0x8000000000, 0x200000000, 0x20000000, 0x800000,
            // 0x200000 and 0x2000. False sets the matching itemState bits 0x4000000000,
            // 0x100000000, 0x10000000, 0x400000, 0x100000 and 0x1000. Either way, only one source
            // is read for each field.
            currentDirtyFlags = currentDirtyFlags or if (showDetail) 0x8220a02000L else 0x4110501000L
        }

        val enabledFlags = currentDirtyFlags and 0xb40L
        // Clickable only outside detail mode, for content that is neither on air nor web radio,
        // and only when those inputs were evaluated in this pass.
        val isClickable = enabledFlags != 0L && playControlsEnabled && notWebRadio

        var isPlaying = false
        // PlaybackState is observed and read only when radioControls set 0x20000.
        if ((currentDirtyFlags and 0x20000L) != 0L) {
            val playingField = player?.PlaybackState
            updateRegistration(1, playingField)
            isPlaying = ViewDataBinding.safeUnbox(playingField?.get())
        }

        var detailPosition = 0L
        var detailDuration = 0L
        var detailMainSubtitle: String? = null
        var detailSubtitle: String? = null
        var detailMainTitle: String? = null
        var detailTitle: String? = null
        // Each value checks its own bit and keeps 0 or null when Progress is null.
        if ((currentDirtyFlags and 0x8220a02000L) != 0L) {
            val detailField = player?.Progress
            updateRegistration(2, detailField)
            val detail = detailField?.get()
            if ((currentDirtyFlags and 0x800000L) != 0L && detail != null) {
                detailPosition = detail.position
            }
            if ((currentDirtyFlags and 0x200000L) != 0L && detail != null) {
                detailSubtitle = detail.subtitle
            }
            if ((currentDirtyFlags and 0x20000000L) != 0L && detail != null) {
                detailTitle = detail.title
            }
            if ((currentDirtyFlags and 0x8000000000L) != 0L && detail != null) {
                detailDuration = detail.duration
            }
            if ((currentDirtyFlags and 0x200000000L) != 0L && detail != null) {
                detailMainTitle = detail.mainTitle
            }
            if ((currentDirtyFlags and 0x2000L) != 0L && detail != null) {
                detailMainSubtitle = detail.mainSubtitle
            }
        }

        var itemPosition = 0L
        var itemDuration = 0L
        var itemMainSubtitle: String? = null
        var itemTitle: String? = null
        var itemMainTitle: String? = null
        var itemSubtitle: String? = null
        // itemState is fetched again because the 0xe20 block may not have run. For example, when
        // only isDetailMode changed, bit 8 triggers this block but not 0xe20.
        if ((currentDirtyFlags and 0x4110501000L) != 0L) {
            if (player != null) {
                itemStateField = player.itemState
            }
            updateRegistration(5, itemStateField)
            if (itemStateField != null) {
                itemState = itemStateField.get()
            }
            if ((currentDirtyFlags and 0x1000L) != 0L) {
                itemMainSubtitle = itemState?.mainSubtitle?.toString()
            }
            if ((currentDirtyFlags and 0x10000000L) != 0L && itemState != null) {
                itemTitle = itemState.title
            }
            if ((currentDirtyFlags and 0x4000000000L) != 0L && itemState != null) {
                itemDuration = itemState.duration
            }
            if ((currentDirtyFlags and 0x100000000L) != 0L && itemState != null) {
                itemMainTitle = itemState.mainTitle
            }
            if ((currentDirtyFlags and 0x100000L) != 0L && itemState != null) {
                itemSubtitle = itemState.subtitle
            }
            if ((currentDirtyFlags and 0x400000L) != 0L && itemState != null) {
                itemPosition = itemState.position
            }
        }

        // Requires bit 0x80000000 and rejects ADVERTISING. A null contentType passes this check.
        var seekEnabled = (currentDirtyFlags and 0x80000000L) != 0L && contentType != ContentType.ADVERTISING

        var canSkipNext = false
        // canSkipNext is observed and read only when radioControls set 0x80000.
        if ((currentDirtyFlags and 0x80000L) != 0L) {
            val skipNextField = player?.canSkipNext
            updateRegistration(7, skipNextField)
            canSkipNext = ViewDataBinding.safeUnbox(skipNextField?.get())
        }

        val textFlags = currentDirtyFlags and 0xb64L
        var mainSubtitle: String? = null
        var subtitle: String? = null
        var position = 0L
        var title: String? = null
        var mainTitle: String? = null
        var duration = 0L
        if (textFlags != 0L) {
            // The same showDetail choice applies to all six values, so the texts and the seek bar
            // never mix the two sources.
            mainSubtitle = if (showDetail) detailMainSubtitle else itemMainSubtitle
            subtitle = if (showDetail) detailSubtitle else itemSubtitle
            position = if (showDetail) detailPosition else itemPosition
            title = if (showDetail) detailTitle else itemTitle
            mainTitle = if (showDetail) detailMainTitle else itemMainTitle
            duration = if (showDetail) detailDuration else itemDuration
        }

        // For content outside radioControls, the play state, skip-next state and seek enabling are
        // forced to false whatever their fields hold.
        val playToggleFlags = currentDirtyFlags and 0xa42L
        if (playToggleFlags == 0L || !radioControls) {
            isPlaying = false
        }
        val skipNextFlags = currentDirtyFlags and 0xac0L
        if (skipNextFlags == 0L || !radioControls) {
            canSkipNext = false
        }
        val seekBarFlags = currentDirtyFlags and 0xa40L
        if (seekBarFlags == 0L || !radioControls) {
            seekEnabled = false
        }

        if ((currentDirtyFlags and 0xa01L) != 0L) {
            downloadWidget.setMediaDownloadState(downloadStatus)
        }
        // All of these controls share the single isClickable result.
        if (enabledFlags != 0L) {
            downloadWidget.setIsClickable(isClickable)
            ImageViewExtensionsKt.setClickableState(stateIcon, isClickable)
            ImageViewExtensionsKt.setClickableState(seekBackwardButton, isClickable)
            ImageViewExtensionsKt.setClickableState(seekForwardButton, isClickable)
            ImageViewExtensionsKt.setClickableState(extraButton, isClickable)
            ImageViewExtensionsKt.setClickableState(skipPreviousButton, isClickable)
            actionButton.isEnabled = isClickable
            infoButton.isEnabled = isClickable
        }
        if ((currentDirtyFlags and 0xa10L) != 0L) {
            // The icon switches between two fixed image resources.
            if (isStateIconActive) {
                stateIcon.setImageResource(2131231043)
            } else {
                stateIcon.setImageResource(2131231044)
            }
        }
        if ((currentDirtyFlags and 0xe20L) != 0L) {
            // The background and the cover load the same imageUrl. Only the background receives
            // the uiState transformation, and the two calls pass different flags.
            backgroundImage.loadImage(imageUrl, null, false, false, imageTransformation, true)
        }
        if ((currentDirtyFlags and 0xa20L) != 0L) {
            coverImage.loadImage(imageUrl, null, false, true, null, false)
            TextViewBindingAdapter.setText(topSubtitleText, topSubtitle)
            TextViewBindingAdapter.setText(topTitleText, topTitle)
        }
        if (textFlags != 0L) {
            TextViewBindingAdapter.setText(titleView, title)
            TextViewBindingAdapter.setText(subtitleView, subtitle)
            // The seek bar gets the chosen duration and position, with 0L as the third value.
            SeekBarExtensionsKt.setRange(seekBar, duration, position, 0L)
            TextViewBindingAdapter.setText(mainSubtitleText, mainSubtitle)
            TextViewBindingAdapter.setText(mainTitleText, mainTitle)
        }
        if (playToggleFlags != 0L) {
            playToggle.applyPlayingState(isPlaying)
        }
        // The click listeners are fixed objects, so they are attached only on a full rebind, which
        // init and invalidateAll request.
        if ((currentDirtyFlags and 0x800L) != 0L) {
            playToggle.bindClickAction(onClickListener)
            seekBackwardButton.setOnClickListener(clickCallback)
            seekForwardButton.setOnClickListener(playerCallback)
            skipNextButton.setOnClickListener(secondCaclickCallback)
            skipPreviousButton.setOnClickListener(playerControlsBackward)
            actionButton.setOnClickListener(detailControlsBackward)
            infoButton.setOnClickListener(stopCallback)
        }
        if (skipNextFlags != 0L) {
            ImageViewExtensionsKt.setClickableState(skipNextButton, canSkipNext)
        }
        if (seekBarFlags != 0L) {
            // The listeners are null when no player is bound.
            SeekBarExtensionsKt.bindSeekBar(seekBar, startListener, stopListener, changeListener, seekEnabled)
        }
        if ((currentDirtyFlags and 0xa08L) != 0L) {
            TextViewBindingAdapter.setText(infoButton, infoButtonText)
        }
    }


    /**
     * Returns true while any dirty bit is waiting for executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * localFieldId is the slot passed to updateRegistration in executeBindings (0 dTint through 8
     * isDetailMode), and slot n sets bit n. Only fieldId 0, the whole-value change notice, counts.
     * Returning true asks the framework to rebind.
     */
    public override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean =
        when (localFieldId) {
            0 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0b1L
                }
                true
            } else false
            1 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0b10L
                }
                true
            } else false
            2 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0b100L
                }
                true
            } else false
            3 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0b1000L
                }
                true
            } else false
            4 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0b10000L
                }
                true
            } else false
            5 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0b100000L
                }
                true
            } else false
            6 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0b1000000L
                }
                true
            } else false
            7 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0b10000000L
                }
                true
            } else false
            8 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0b100000000L
                }
                true
            } else false
            else -> false
        }


    /**
     * Variable id 3 is the player and id 1 is the ui state, the same ids the setters pass to
     * notifyPropertyChanged. Any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean =
        when (variableId) {
            3 -> {
                setPlayer(variable as PlayerVM?); true
            }
            1 -> {
                setUiState(variable as OnDemandPlayerFragment?); true
            }
            else -> false
        }

    /**
     * Bit 10 (0x400) feeds only mask 0xe20, so a new ui state refreshes the itemState-driven
     * block, including the transformed background image.
     */
    override fun setUiState(uiState: OnDemandPlayerFragment?) {
        this.uiState = uiState
        synchronized(this) { dirtyFlags = dirtyFlags or 0b10000000000L }
        notifyPropertyChanged(1)
        requestRebind()
    }

    /**
     * Bit 9 (0x200) is in every low-bit mask except the click-listener check. A new player
     * therefore re-registers and re-reads all its fields.
     */
    override fun setPlayer(player: PlayerVM?) {
        this.player = player
        synchronized(this) { dirtyFlags = dirtyFlags or 0b1000000000L }
        notifyPropertyChanged(3)
        requestRebind()
    }

    companion object {
        @JvmField
        val viewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Pairs layout view ids with their slots in the bound-views array. Slots 20 to 26 are
            // filled through this table, out of the 27 that mapBindings allocates.
            viewsWithIds.put(2131362186, 20)
            viewsWithIds.put(2131362227, 21)
            viewsWithIds.put(2131361951, 22)
            viewsWithIds.put(2131362263, 23)
            viewsWithIds.put(2131362589, 24)
            viewsWithIds.put(2131362204, 25)
            viewsWithIds.put(2131362205, 26)
        }
    }
}
