/*
 * Binds a player-controls layout to a PlayerVM and a PlayerFragment, using a bit mask of dirty
 * flags to decide which views to refresh. Setters and observable-field callbacks OR bits into
 * mDirtyFlags under a lock and request a rebind. executeBindings then snapshots and clears the
 * mask, reads only the fields whose bits are set, derives branch bits for on-air, loading and
 * track-info cases, and writes the results to the views. Clicks come back as ClickCallback ids
 * through onCallback, and the play toggle through onPlayClicked. Seek-bar events pass through
 * three reusable listener objects that forward to the current view model.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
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
import app.click.ClickAction
import app.click.ClickCallback
import com.google.android.material.button.MaterialButton
import app.args.PlayerFragment
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.common.widget.DJPlayToggle
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation.ContentType
import download.handler.applyPlayingState
import download.handler.bindClickAction
import app.tracking2.PlayerAction
import app.tracking2.PlayerActionParams
import ui.SeekBarBindings
import ui.loadImage
import ui.setClickableState

/**
 * Views reach the base by slot index in the mapped array; slot 0 is the root container, and slots
 * 10 and 11 stay in this class as the title and artist text views.
 */
class PlayerControlsBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : PlayerBindingBase(
    bindingComponent,
    root,
    bindings[20] as AppCompatImageButton,
    bindings[0] as ConstraintLayout,
    bindings[6] as AppCompatImageView,
    bindings[19] as ImageView,
    bindings[1] as ImageView,
    bindings[5] as MaterialButton,
    bindings[12] as DJPlayToggle,
    bindings[13] as AppCompatImageView,
    bindings[14] as AppCompatImageView,
    bindings[8] as MaterialButton,
    bindings[7] as AppCompatImageView,
    bindings[16] as AppCompatImageView,
    bindings[15] as AppCompatImageView,
    bindings[18] as MaterialButton,
    bindings[9] as AppCompatSeekBar,
    bindings[17] as MaterialButton,
    bindings[4] as TextView,
    bindings[2] as TextView,
    bindings[22] as TextView,
    bindings[3] as TextView
), ClickCallback.Listener, ClickAction.ActionListener {

    // The base names the views after other roles. Which of its views plays which role here is
    // read from the types: the six image views are the clickable icons (the cover is loaded with
    // the page's tint listener), the buttons are the three text buttons.
    private val playerRoot get() = container
    /**
     * Shows one of two drawables chosen from isPlaying and takes its enabled state from
     * controlsEnabled; it gets no click listener of its own here.
     */
    private val playStateIcon get() = shareButton
    private val rewindButton get() = replayButton
    private val repeatButton get() = menuButton
    private val actionIcon get() = logoImage
    private val playlistInfoButton get() = forwardButton
    private val actionButton get() = chromecastButton
    private val moreButton get() = optionsButton
    private val timeText get() = durationText

    // The variables, under the names the generated code gives their fields.
    private var mPlaylistItem: PlayerFragment?
        get() = playlistItem
        set(value) {
            playlistItem = value
        }
    private var mPlayerVm: PlayerVM?
        get() = playerVm
        set(value) {
            playerVm = value
        }

    /**
     * Sets only the 0x100 bit, which every mask in executeBindings includes, so the next pass
     * refreshes all views and reattaches the click listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L
        }
        requestRebind()
    }

    /**
     * Maps up to 25 views: tagged views by their tags, the rest through sViewsWithIds, whose
     * entries fill slots 19 to 24.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 25, null, sViewsWithIds)
    )

    /**
     * Bits 0x1 to 0x20 mark the six observed fields in registration-slot order, 0x40 the playlist,
     * 0x80 the view model and 0x100 a full refresh; executeBindings sets higher bits only on its
     * local copy, as branch markers.
     */
    var mDirtyFlags: Long = -1

    val mboundView10: TextView = bindings[10] as TextView
    val mboundView11: TextView = bindings[11] as TextView
    /**
     * The numeric suffixes differ from the ids passed in init, and onCallback dispatches on the
     * id; for example mCallback105 carries id 1 and drives the playlist-info button.
     */
    val mCallback103: ClickCallback
    val mCallback107: ClickCallback
    val mCallback101: ClickCallback
    val mCallback105: ClickCallback
    val mCallback109: ClickCallback
    val mCallback102: ClickAction
    val mCallback106: ClickCallback
    val mCallback104: ClickCallback

    /**
     * Cached across passes so the seek bar keeps the same listener objects; each pass only points
     * their viewModel at the current view model.
     */
    var seekStopListener: SeekStopListener? = null
    var seekStartListener: SeekStartListener? = null
    var seekChangeListener: SeekChangeListener? = null

    init {
        // Clears the binding tags once the views are mapped, so no view keeps a leftover marker.
        playerRoot.tag = null
        playStateIcon.tag = null
        coverImage.tag = null
        playlistInfoButton.tag = null
        playToggle.tag = null
        mboundView10.tag = null
        mboundView11.tag = null
        previousButton.tag = null
        nextButton.tag = null
        actionButton.tag = null
        actionIcon.tag = null
        repeatButton.tag = null
        rewindButton.tag = null
        moreButton.tag = null
        seekBar.tag = null
        favoriteButton.tag = null
        timeText.tag = null
        subtitleText.tag = null
        elapsedText.tag = null
        setRootTag(root)
        mCallback103 = ClickCallback(this, 4)
        mCallback107 = ClickCallback(this, 7)
        mCallback101 = ClickCallback(this, 5)
        mCallback105 = ClickCallback(this, 1)
        mCallback109 = ClickCallback(this, 8)
        mCallback102 = ClickAction(this, 2)
        mCallback106 = ClickCallback(this, 6)
        mCallback104 = ClickCallback(this, 3)
        // Leaves a full refresh pending in place of the initial -1, so the first pass binds
        // everything.
        synchronized(this) {
            mDirtyFlags = 0x100L
        }
        requestRebind()
    }

    /**
     * Flags are copied and zeroed under the lock before any view work, so a field that changes
     * mid-pass sets a fresh bit and schedules another pass instead of being lost.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }

        val playlistItem = mPlaylistItem
        val playerVm = mPlayerVm
        // 0x1c4 is full refresh, view model, playlist or item state, the inputs the cover image
        // and its listener depend on.
        val imageDirtyFlags = dirtyFlags and 0x1c4L
        val imageListener =
            if (imageDirtyFlags != 0L && playlistItem != null) playlistItem.imageListener else null

        var stopListener: SeekStopListener? = null
        var startListener: SeekStartListener? = null
        var changeListener: SeekChangeListener? = null
        var isPlaying = false
        var contentTypeField: ObservableField<ContentType>? = null
        var contentType: ContentType? = null
        var isOnAir = false
        var isLoading = false
        var isNotLoading = false
        var imageUrl: String? = null
        var subtitle: String? = null
        var itemStateField: ObservableField<PlayerVM.ItemState>? = null
        var itemState: PlayerVM.ItemState? = null

        if ((dirtyFlags and 0x1ffL) != 0L) {
            // Listeners are built only once a view model exists; with a null playerVm all three
            // stay null and the seek bar is bound without them.
            if ((dirtyFlags and 0x1b0L) != 0L && playerVm != null) {
                stopListener = seekStopListener
                if (stopListener == null) {
                    stopListener = SeekStopListener()
                    seekStopListener = stopListener
                }
                stopListener.viewModel = playerVm
                startListener = seekStartListener
                if (startListener == null) {
                    startListener = SeekStartListener()
                    seekStartListener = startListener
                }
                startListener.viewModel = playerVm
                changeListener = seekChangeListener
                if (changeListener == null) {
                    changeListener = SeekChangeListener()
                    seekChangeListener = changeListener
                }
                changeListener.viewModel = playerVm
            }
            if (imageDirtyFlags != 0L) {
                itemStateField = playerVm?.liveItemState
                // Ties registration slot 2 to this field, so its later changes return through
                // onFieldChange with localFieldId 2; a null field drops the observation.
                updateRegistration(2, itemStateField)
                itemState = itemStateField?.get()
                imageUrl = itemState?.imageUrl
                if ((dirtyFlags and 0x184L) != 0L && itemState != null) {
                    subtitle = itemState.subtitle
                }
            }
            if ((dirtyFlags and 0x188L) != 0L) {
                val isPlayingField = playerVm?.isPlaying
                updateRegistration(3, isPlayingField)
                // safeUnbox turns a null field or a null value into false.
                isPlaying = ViewDataBinding.safeUnbox(isPlayingField?.get())
            }
            val contentTypeDirtyFlags = dirtyFlags and 0x191L
            if (contentTypeDirtyFlags != 0L) {
                contentTypeField = playerVm?.contentType
                updateRegistration(4, contentTypeField)
                contentType = contentTypeField?.get()
                // Marks 0x400000 when on air and 0x200000 otherwise; only the first is read later,
                // to decide whether isOnAirPlaying is fetched.
                isOnAir = contentType == ContentType.ON_AIR_RADIO
                if (contentTypeDirtyFlags != 0L) {
                    dirtyFlags = if (isOnAir) dirtyFlags or 0x400000L else dirtyFlags or 0x200000L
                }
            }
            val loadingDirtyFlags = dirtyFlags and 0x1b6L
            if (loadingDirtyFlags != 0L) {
                val isLoadingField = playerVm?.isLoading
                updateRegistration(5, isLoadingField)
                isLoading = ViewDataBinding.safeUnbox(isLoadingField?.get())
                if (loadingDirtyFlags != 0L) {
                    // Marks 0x40000 when loading and 0x20000 otherwise; the loading bit feeds the
                    // on-air recheck below.
                    dirtyFlags = if (isLoading) dirtyFlags or 0x40000L else dirtyFlags or 0x20000L
                }
                val enabledDirtyFlags = dirtyFlags and 0x1b0L
                if (enabledDirtyFlags != 0L) {
                    isNotLoading = !isLoading
                    if (enabledDirtyFlags != 0L) {
                        dirtyFlags =
                            if (!isLoading) dirtyFlags or 0x10000000L else dirtyFlags or 0x8000000L
                    }
                }
            }
        }
        // Runs after either loading outcome marked its bit, so isOnAir is re-read from the field
        // even when only isLoading changed and the content-type block above was skipped.
        if ((dirtyFlags and 0x10040000L) != 0L) {
            if (playerVm != null) {
                contentTypeField = playerVm.contentType
            }
            updateRegistration(4, contentTypeField)
            val currentType = if (contentTypeField != null) contentTypeField.get() else contentType
            isOnAir = currentType == ContentType.ON_AIR_RADIO
            if ((dirtyFlags and 0x191L) != 0L) {
                dirtyFlags = if (isOnAir) dirtyFlags or 0x400000L else dirtyFlags or 0x200000L
            }
        }

        // While on air and loading, the live track info replaces the item state
        val showTrackInfoDirtyFlags = dirtyFlags and 0x1b6L
        // Example: isLoading true with ContentType.ON_AIR_RADIO gives true and sets 0x5115400,
        // which covers the track-info read mask 0x4115400; any other case sets 0x288aa00, which
        // selects the item-state reads.
        var showTrackInfo = false
        if (showTrackInfoDirtyFlags != 0L) {
            showTrackInfo = isLoading && isOnAir
            if (showTrackInfoDirtyFlags != 0L) {
                dirtyFlags =
                    if (showTrackInfo) dirtyFlags or 0x5115400L else dirtyFlags or 0x288aa00L
            }
        }
        val controlsDirty = (dirtyFlags and 0x1b0L) != 0L
        // Controls are enabled only when not loading and on air: isLoading false with ON_AIR_RADIO
        // gives true, while loading or any other content type disables every control.
        val controlsEnabled = if (controlsDirty && isNotLoading) isOnAir else false

        var isOnAirPlaying = false
        // Fetched only when this pass marked the on-air bit, so other content types never register
        // slot 0.
        if ((dirtyFlags and 0x400000L) != 0L) {
            val isOnAirPlayingField = playerVm?.isOnAirPlaying
            updateRegistration(0, isOnAirPlayingField)
            isOnAirPlaying = ViewDataBinding.safeUnbox(isOnAirPlayingField?.get())
        }

        var liveElapsedLabel: String? = null
        var liveSeekMs = 0L
        var liveArtistName: String? = null
        var liveTitle: String? = null
        var liveTimeLabel: String? = null
        var liveElapsed = 0L
        if ((dirtyFlags and 0x4115400L) != 0L) {
            val trackInfoField = playerVm?.trackInfo
            updateRegistration(1, trackInfoField)
            val trackInfo = trackInfoField?.get()
            // Each property is read only when its branch bit selects it; unselected values keep
            // their defaults of null or 0.
            if ((dirtyFlags and 0x100000L) != 0L && trackInfo != null) {
                liveElapsedLabel = trackInfo.elapsedLabel
            }
            if ((dirtyFlags and 0x400L) != 0L && trackInfo != null) {
                liveSeekMs = trackInfo.seekMs
            }
            if ((dirtyFlags and 0x10000L) != 0L && trackInfo != null) {
                liveArtistName = trackInfo.artistName
            }
            if ((dirtyFlags and 0x1000L) != 0L && trackInfo != null) {
                liveTitle = trackInfo.title
            }
            if ((dirtyFlags and 0x4000L) != 0L && trackInfo != null) {
                liveTimeLabel = trackInfo.timeLabel
            }
            if ((dirtyFlags and 0x4000000L) != 0L && trackInfo != null) {
                liveElapsed = trackInfo.elapsed
            }
        }

        var itemRemaining = 0L
        var itemTitle: String? = null
        var itemProgress = 0L
        var itemArtistName: String? = null
        var itemElapsedLabel: String? = null
        var itemTimeLabel: String? = null
        var itemSeekMs = 0L
        if ((dirtyFlags and 0x288aa00L) != 0L) {
            if (playerVm != null) {
                // Re-reads the item-state field here because the image block above may not have
                // run in this pass.
                itemStateField = playerVm.liveItemState
            }
            updateRegistration(2, itemStateField)
            if (itemStateField != null) {
                itemState = itemStateField.get()
            }
            if ((dirtyFlags and 0x800000L) != 0L && itemState != null) {
                itemRemaining = itemState.remaining
            }
            if ((dirtyFlags and 0x800L) != 0L && itemState != null) {
                itemTitle = itemState.title
            }
            if ((dirtyFlags and 0x2000000L) != 0L && itemState != null) {
                itemProgress = itemState.progress
            }
            if ((dirtyFlags and 0x8000L) != 0L && itemState != null) {
                itemArtistName = itemState.artistName
            }
            if ((dirtyFlags and 0x80000L) != 0L && itemState != null) {
                itemElapsedLabel = itemState.elapsedLabel
            }
            if ((dirtyFlags and 0x2000L) != 0L) {
                itemTimeLabel = itemState?.timeLabel?.toString()
            }
            if ((dirtyFlags and 0x200L) != 0L && itemState != null) {
                itemSeekMs = itemState.seekMs
            }
        }

        // 0x1b6 is full refresh, view model, loading, content type, item state or track info,
        // every input of the shared texts and the seek range.
        val textDirtyFlags = dirtyFlags and 0x1b6L
        var seekMs = 0L
        var progress = 0L
        var remaining = 0L
        var artistNameText: String? = null
        var titleText: String? = null
        var timeLabelText: String? = null
        var elapsedLabelText: String? = null
        if (textDirtyFlags != 0L) {
            // Each value comes from the live track info when showTrackInfo is true and from the
            // item state otherwise; in the live case remaining is forced to 0 and progress takes
            // the live elapsed value.
            seekMs = if (showTrackInfo) liveSeekMs else itemSeekMs
            titleText = if (showTrackInfo) liveTitle else itemTitle
            elapsedLabelText = if (!showTrackInfo) itemElapsedLabel else liveElapsedLabel
            remaining = if (showTrackInfo) 0L else itemRemaining
            progress = if (!showTrackInfo) itemProgress else liveElapsed
            timeLabelText = if (showTrackInfo) liveTimeLabel else itemTimeLabel
            artistNameText = if (showTrackInfo) liveArtistName else itemArtistName
        }

        val playStateDirtyFlags = dirtyFlags and 0x191L
        // Forced false when off air or when no relevant bit changed, so the toggle shows playing
        // only for on-air content.
        if (playStateDirtyFlags == 0L || !isOnAir) {
            isOnAirPlaying = false
        }
        if ((dirtyFlags and 0x188L) != 0L) {
            if (isPlaying) {
                playStateIcon.setImageResource(2131231043)
            } else {
                playStateIcon.setImageResource(2131231044)
            }
        }
        if (controlsDirty) {
            setClickableState(playStateIcon, controlsEnabled)
            playlistInfoButton.isEnabled = controlsEnabled
            setClickableState(previousButton, controlsEnabled)
            setClickableState(nextButton, controlsEnabled)
            actionButton.isEnabled = controlsEnabled
            setClickableState(actionIcon, controlsEnabled)
            setClickableState(repeatButton, controlsEnabled)
            setClickableState(rewindButton, controlsEnabled)
            moreButton.isEnabled = controlsEnabled
            // The seek bar gets the current listeners and the same enabled state; with a null view
            // model the listeners passed are null.
            SeekBarBindings.bindSeekBar(seekBar, startListener, stopListener, changeListener, controlsEnabled)
        }
        if ((dirtyFlags and 0x1c4L) != 0L) {
            // The playlist's imageListener is passed only when the playlist is set; otherwise null
            // goes in.
            loadImage(coverImage, imageUrl, null, false, true, imageListener, false)
        }
        // Listeners are attached only on a full refresh, since the callback objects never change
        // after init.
        if ((dirtyFlags and 0x100L) != 0L) {
            playlistInfoButton.setOnClickListener(mCallback105)
            playToggle.bindClickAction(mCallback102)
            previousButton.setOnClickListener(mCallback104)
            nextButton.setOnClickListener(mCallback103)
            repeatButton.setOnClickListener(mCallback106)
            rewindButton.setOnClickListener(mCallback101)
            moreButton.setOnClickListener(mCallback109)
            favoriteButton.setOnClickListener(mCallback107)
        }
        if (playStateDirtyFlags != 0L) {
            playToggle.applyPlayingState(isOnAirPlaying)
        }
        if (textDirtyFlags != 0L) {
            TextViewBindingAdapter.setText(mboundView10, titleText)
            TextViewBindingAdapter.setText(mboundView11, artistNameText)
            SeekBarBindings.setRange(seekBar, seekMs, progress, remaining)
            TextViewBindingAdapter.setText(timeText, timeLabelText)
            TextViewBindingAdapter.setText(elapsedText, elapsedLabelText)
        }
        if ((dirtyFlags and 0x184L) != 0L) {
            TextViewBindingAdapter.setText(subtitleText, subtitle)
        }
    }

    /**
     * True while any change or refresh bit waits for executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Only variable ids 1 and 3 are accepted; any other id returns false so the caller knows
     * nothing was applied.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (1 == variableId) {
            setPlaylist(variable as PlayerFragment?)
        } else if (3 == variableId) {
            setPlayerVm(variable as PlayerVM?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * On-air content opens the on-air view instead of toggling; otherwise togglePlayback runs on
     * the IO dispatcher in the view model's scope, so it is cancelled with the view model. A null
     * view model makes the click do nothing.
     */
    override fun onPlayClicked() {
        val playerVm = mPlayerVm
        if (playerVm != null) {
            if (playerVm.contentType.get() == ContentType.ON_AIR_RADIO) {
                playerVm.openOnAir()
                return
            }
            playerVm.viewModelScope.launch(Dispatchers.IO) {
                playerVm.togglePlayback()
            }
        }
    }

    /**
     * sourceId is the id given to each ClickCallback in init: 1 playlist info, 3 previous, 4 next,
     * 5 rewind, 6 repeat, 7 favorite, 8 more. Id 2 belongs to the ClickAction and reaches
     * onPlayClicked instead. Every branch does nothing without a view model.
     */
    override fun onCallback(sourceId: Int) {
        val playerVM: PlayerVM?
        when (sourceId) {
            1 -> {
                playerVM = mPlayerVm
                if (playerVM != null) {
                    playerVM.navigation.send(PlayerVM.Navigation.PlaylistInfo)
                    // After queuing the navigation, also sends a PLAYLIST_INFO player action to
                    // analytics.
                    playerVM.analytics.trackPlayerAction(PlayerActionParams(PlayerAction.PLAYLIST_INFO))
                }
            }

            3 -> {
                playerVM = mPlayerVm
                if (playerVM != null) {
                    playerVM.playbackControls().previous()
                }
            }

            4 -> {
                playerVM = mPlayerVm
                if (playerVM != null) {
                    playerVM.playbackControls().next()
                }
            }

            5 -> {
                playerVM = mPlayerVm
                if (playerVM != null) {
                    playerVM.playbackControls().rewind()
                }
            }

            6 -> {
                playerVM = mPlayerVm
                if (playerVM != null) {
                    playerVM.playbackControls().repeat()
                }
            }

            7 -> {
                playerVM = mPlayerVm
                if (playerVM != null) {
                    playerVM.toggleFavorite()
                }
            }

            8 -> {
                playerVM = mPlayerVm
                if (playerVM != null) {
                    playerVM.onMoreClick()
                }
            }
        }
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 isOnAirPlaying, 1 trackInfo, 2
     * itemState, 3 isPlaying, 4 contentType, 5 isLoading. Any other slot returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeIsOnAirPlaying(`object` as ObservableField<Boolean>?, fieldId)
            1 -> return onChangeTrackInfo(
                `object` as ObservableField<PlayerVM.TrackInfo>?,
                fieldId
            )

            2 -> return onChangeItemState(
                `object` as ObservableField<PlayerVM.ItemState>?,
                fieldId
            )

            3 -> return onChangeIsPlaying(`object` as ObservableField<Boolean>?, fieldId)
            4 -> return onChangeContentType(
                `object` as ObservableField<ContentType>?,
                fieldId
            )

            5 -> return onChangeIsLoading(`object` as ObservableField<Boolean>?, fieldId)
        }
        return false
    }

    /**
     * Only field id 0 marks the bit, 0x1 here; any other id returns false and leaves the flags
     * untouched. The five handlers below follow the same pattern with 0x2, 0x4, 0x8, 0x10 and
     * 0x20.
     */
    fun onChangeIsOnAirPlaying(value: ObservableField<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 1L
                }
                return true
            }
        }
        return false
    }

    fun onChangeTrackInfo(value: ObservableField<PlayerVM.TrackInfo>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 2L
                }
                return true
            }
        }
        return false
    }

    fun onChangeItemState(value: ObservableField<PlayerVM.ItemState>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 4L
                }
                return true
            }
        }
        return false
    }

    fun onChangeIsPlaying(value: ObservableField<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 8L
                }
                return true
            }
        }
        return false
    }

    fun onChangeContentType(value: ObservableField<ContentType>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 16L
                }
                return true
            }
        }
        return false
    }

    fun onChangeIsLoading(value: ObservableField<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 32L
                }
                return true
            }
        }
        return false
    }

    /**
     * notifyPropertyChanged(1) uses the id that setVariable maps to the playlist, and
     * requestRebind schedules the pass that reads bit 0x40.
     */
    override fun setPlaylist(playlistItem: PlayerFragment?) {
        mPlaylistItem = playlistItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 64L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    /**
     * Uses variable id 3 and bit 0x80, which feeds every view-model-dependent mask in
     * executeBindings.
     */
    override fun setPlayerVm(playerVm: PlayerVM?) {
        mPlayerVm = playerVm
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 128L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    /**
     * Forwards progress changes. executeBindings sets viewModel before handing the listener to the
     * seek bar, and the !! relies on that order.
     */
    class SeekChangeListener : SeekBarBindings.ProgressChangeListener {
        var viewModel: PlayerVM? = null

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            viewModel!!.onProgressChanged(seekBar, progress, fromUser)
        }
    }

    /**
     * Only raises the user-seeking flag; the stop listener passes the finished seek to the view
     * model.
     */
    class SeekStartListener : SeekBarBindings.StartTrackingListener {
        var viewModel: PlayerVM? = null

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            viewModel!!.seekState.isUserSeeking.set(true)
        }
    }

    class SeekStopListener : SeekBarBindings.StopTrackingListener {
        var viewModel: PlayerVM? = null

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            viewModel!!.onStopTrackingTouch(seekBar)
        }
    }

    /**
     * Maps view ids to binding slots for views found by id; the slot numbers match the indices
     * read in the constructor.
     */
    companion object {
        val sViewsWithIds: SparseIntArray =
            SparseIntArray().apply {
                put(2131362227, 19)
                put(2131361951, 20)
                put(2131362263, 21)
                put(2131362593, 22)
                put(R.id.onAirIcon, 23)
                put(R.id.onAirText, 24)
            }
    }
}
