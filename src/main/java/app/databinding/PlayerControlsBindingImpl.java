/*
 * Drives the player controls from a player view model and a fragment item. The setters,
 * invalidateAll and the five observable-change handlers each OR a bit into mDirtyFlags.
 * executeBindings snapshots and clears that set, reads only the model fields the set touches, adds
 * derived bits for intermediate results such as web radio, loading and show-track, and then
 * updates just the views those bits select. Clicks come back through onCallback and onPlayClicked,
 * which act on the current view model and do nothing when it is null. The updateRegistration calls
 * in executeBindings subscribe the observables, so a field is watched only after a pass has read
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import app.args.WebRadioPlayerFragment;
import app.click.ClickAction;
import app.click.ClickCallback;
import app.navigation.ContentType;
import app.state.StateField;
import image.ImageTint;
import app.tracking2.PlayerActionParams;
import app.tracking2.PlayerAction;
import app.ui.base.StatusBarFragment;
import download.handler.PlayToggleUtilsKt;
import it.garsatix.radiodeejay.presentation.ui.common.widget.DJPlayToggle;
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM;
import it.garsatix.radiodeejay.presentation.ui.player.WebRadioTogglePlayLambda;
import ui.ImageLoaderKt;
import ui.ImageViewExtensionsKt;
import ui.SeekBarExtensionsKt;

public final class PlayerControlsBindingImpl extends PlayerControlsBinding3 implements ClickAction.ActionListener, ClickCallback.Listener {

    /**
     * Holds slots 12 to 23 for views without binding tags. Slots 0 to 11 come from tags; they are
     * the twelve views whose tags the constructor clears, and apart from the root they are the
     * views executeBindings writes.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362227, 12);
        sViewsWithIds.put(2131361951, 13);
        sViewsWithIds.put(2131362263, 14);
        sViewsWithIds.put(2131362593, 15);
        sViewsWithIds.put(2131362592, 16);
        sViewsWithIds.put(2131362204, 17);
        sViewsWithIds.put(2131362205, 18);
        sViewsWithIds.put(2131362508, 19);
        sViewsWithIds.put(2131362509, 20);
        sViewsWithIds.put(2131362541, 21);
        sViewsWithIds.put(2131362540, 22);
        sViewsWithIds.put(2131362560, 23);
    }

    @NonNull
    public final TextView titleText2;

    @NonNull
    public final TextView subtitleText2;

    /**
     * Made with source 2 and attached to playToggle. This binding is the ActionListener passed in,
     * and onPlayClicked is its handler here.
     */
    public final ClickAction itemClickListener;

    /**
     * Source 3, set on playButton; onCallback sends source 3 to the view model's
     * onFavoriteClicked.
     */
    public final ClickCallback playClickListener;

    /**
     * Source 1, set on favoriteButton; onCallback turns source 1 into a position event and a
     * playlist-info tracking call.
     */
    public final ClickCallback favoriteClickListener;

    // Bit set of the bindings that still have to be evaluated
    public long mDirtyFlags = -1L;

    @Override
    public final void setViewModel(PlayerVM viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // 3 is the view-model id in setVariable; the item uses 1.
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void setItem(WebRadioPlayerFragment item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public PlayerControlsBindingImpl(androidx.databinding.DataBindingComponent bindings, @NonNull View roots) {
        this(bindings, roots, androidx.databinding.ViewDataBinding.mapBindings(bindings, roots, 24, null, sViewsWithIds));
    }

    private PlayerControlsBindingImpl(androidx.databinding.DataBindingComponent bindings, View roots, Object[] views) {
        super(bindings, roots, (AppCompatImageButton) views[13],
                (ConstraintLayout) views[0],
                (ImageView) views[12],
                (ImageView) views[1],
                (ImageView) views[2],
                (MaterialButton) views[6],
                (AppCompatImageView) views[5],
                (MaterialButton) views[11],
                (AppCompatSeekBar) views[7],
                (TextView) views[4],
                (TextView) views[16],
                (TextView) views[15],
                (TextView) views[3],
                (DJPlayToggle) views[10]);
        Guideline startGuideline = (Guideline) views[17];
        Guideline endGuideline = (Guideline) views[18];
        LinearLayout contentGroup = (LinearLayout) views[14];
        AppCompatImageView image19 = (AppCompatImageView) views[19];
        AppCompatImageView image20 = (AppCompatImageView) views[20];
        AppCompatImageView image22 = (AppCompatImageView) views[22];
        AppCompatImageView image21 = (AppCompatImageView) views[21];
        MaterialButton button23 = (MaterialButton) views[23];

        this.controlsLayout.setTag(null);
        this.favoriteButton.setTag(null);
        this.artworkImage.setTag(null);
        this.logoImage.setTag(null);
        this.titleText2 = (TextView) views[8];
        this.titleText2.setTag(null);
        this.subtitleText2 = (TextView) views[9];
        this.subtitleText2.setTag(null);
        this.liveIcon.setTag(null);
        this.playButton.setTag(null);
        this.seekBar.setTag(null);
        this.titleText.setTag(null);
        this.durationText.setTag(null);
        this.playToggle.setTag(null);
        setRootTag(roots);
        // The listeners are created before the first rebind, and that rebind sets them on the
        // views because the initial 0x80 bit is set.
        itemClickListener = new ClickAction(this, 2);
        playClickListener = new ClickCallback(this, 3);
        favoriteClickListener = new ClickCallback(this, 1);
        synchronized(this) {
            // 0x80 marks a full rebind. Every mask over the input bits tested in executeBindings
            // includes it, so the first pass reads all fields and sets the click listeners.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // The input bits are 0x1 playing, 0x2 track state, 0x4 show state, 0x8 content type, 0x10
        // loading, 0x20 item set, 0x40 view model set and 0x80 full rebind. Higher bits are
        // derived during this pass only and are never stored back.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        StatusBarFragment item = this.mItem;
        PlayerVM viewModel = this.mViewModel;
        // 0xe4 covers show state, item, view model and full rebind, the inputs of the artwork
        // image. The tint comes from the item, so it is fetched only when one of those changes.
        long artworkFlags = dirtyFlags & 0xe4L;
        ImageTint itemImageTint = artworkFlags != 0L && item != null ? item.getImageListener() : null;
        PlayerVM.TrackState trackState;
        String durationLabel;
        String positionLabel;
        androidx.databinding.ObservableField viewModelShowState;
        PlayerVM.ShowState showState;
        androidx.databinding.ObservableField viewModelContentType;
        ContentType contentType;
        boolean isWebRadio;
        boolean isLoading;
        boolean notLoading;
        String imageUrl;
        androidx.databinding.ObservableField viewModelTrackState;
        if ((0xffL & dirtyFlags) != 0L) {
            // 0xc2 covers track state, view model and full rebind; only then are the position and
            // duration labels read.
            if ((dirtyFlags & 0xc2L) != 0L) {
                viewModelTrackState = viewModel != null ? viewModel.trackState : null;
                this.updateRegistration(1, viewModelTrackState);
                trackState = viewModelTrackState != null ? (PlayerVM.TrackState) viewModelTrackState.get() : null;
                if (trackState != null) {
                    durationLabel = trackState.durationLabel;
                    positionLabel = trackState.positionLabel;
                } else {
                    durationLabel = null;
                    positionLabel = null;
                }
            } else {
                viewModelTrackState = null;
                trackState = null;
                durationLabel = null;
                positionLabel = null;
            }
            if (artworkFlags != 0L) {
                viewModelShowState = viewModel != null ? viewModel.showState : null;
                this.updateRegistration(2, viewModelShowState);
                showState = viewModelShowState != null ? (PlayerVM.ShowState) viewModelShowState.get() : null;
                imageUrl = showState != null ? showState.imageUrl : null;
            } else {
                viewModelShowState = null;
                showState = null;
                imageUrl = null;
            }
            // 0xc9 covers content type, playing, view model and full rebind. Bit 0x8000 records
            // web radio and 0x4000 records not web radio, and 0x8000 later gates reading
            // isPlaying.
            long contentTypeFlags = dirtyFlags & 0xc9L;
            if (contentTypeFlags != 0L) {
                viewModelContentType = viewModel != null ? viewModel.contentType : null;
                this.updateRegistration(3, viewModelContentType);
                contentType = viewModelContentType != null ? (ContentType) viewModelContentType.get() : null;
                isWebRadio = contentType == ContentType.WEB_RADIO;
                if (contentTypeFlags != 0L) {
                    if (isWebRadio) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                isWebRadio = false;
                contentType = null;
                viewModelContentType = null;
            }
            // 0xde covers every input except playing and item, because isLoading feeds both the
            // enabled state and whether track data is shown. 0x800000 records loading and 0x400000
            // not loading.
            long loadingFlags = dirtyFlags & 0xdeL;
            if (loadingFlags != 0L) {
                androidx.databinding.ObservableField viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
                this.updateRegistration(4, viewModelIsLoading);
                isLoading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoading != null ? (Boolean) viewModelIsLoading.get() : null);
                if (loadingFlags != 0L) {
                    dirtyFlags |= isLoading ? 8388608L : 4194304L;
                }
                // 0xd8 (loading, content type, view model and full rebind) drives the enabled
                // state and label visibility. 0x2000 records not loading and 0x1000 loading.
                long enabledFlags = dirtyFlags & 0xd8L;
                if (enabledFlags != 0L) {
                    notLoading = !isLoading;
                    if (enabledFlags != 0L) {
                        dirtyFlags |= !isLoading ? 8192L : 4096L;
                    }
                } else {
                    notLoading = false;
                }
            } else {
                isLoading = false;
                notLoading = false;
            }
        } else {
            isLoading = false;
            isWebRadio = false;
            trackState = null;
            durationLabel = null;
            positionLabel = null;
            viewModelShowState = null;
            showState = null;
            contentType = null;
            notLoading = false;
            viewModelContentType = null;
            viewModelTrackState = null;
            imageUrl = null;
        }
        // The content type is read again when the loading state made it relevant
        if ((dirtyFlags & 0x802000L) != 0L) {
            // Runs when loading (0x800000), or when not loading while the enabled inputs are dirty
            // (0x2000). For example, when only bit 0x10 is set the 0xc9 block is skipped, and
            // without this pass isWebRadio would stay false for a web radio and keep the controls
            // disabled.
            if (viewModel != null) {
                viewModelContentType = viewModel.contentType;
            }
            this.updateRegistration(3, viewModelContentType);
            // With a null view model the field stays null and the null contentType compares
            // unequal, so isWebRadio is false.
            isWebRadio = (viewModelContentType != null ? (ContentType) viewModelContentType.get() : contentType) == ContentType.WEB_RADIO;
            if ((dirtyFlags & 0xc9L) != 0L) {
                if (isWebRadio) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }
        boolean controlsEnabled;
        // The controls are enabled only when not loading and the content is web radio. Loading
        // false with WEB_RADIO gives true; any other pair gives false.
        if ((dirtyFlags & 0xd8L) != 0L && notLoading) {
            controlsEnabled = isWebRadio;
        } else {
            controlsEnabled = false;
        }
        boolean showTrack;
        int labelVisibility;
        if ((dirtyFlags & 0xdeL) != 0L) {
            // Track data replaces show data only while a web radio is loading. The bits below pick
            // what is read next: 0x200200 or 0x100100 for the seek values, and 0x80800 for track
            // title and artist or 0x40400 for show title and subtitle.
            showTrack = isLoading ? isWebRadio : false;
            if ((dirtyFlags & 0xdaL) != 0L) {
                dirtyFlags |= showTrack ? 2097664L : 1048832L;
            }
            if ((dirtyFlags & 0xdeL) != 0L) {
                if (showTrack) {
                    dirtyFlags |= 0x80800L;
                } else {
                    dirtyFlags |= 0x40400L;
                }
            }
            if ((dirtyFlags & 0xd8L) != 0L) {
                dirtyFlags |= showTrack ? 131072L : 65536L;
            }
            // 8 is View.GONE and 0 is View.VISIBLE, so the position and duration labels hide when
            // track data is not shown.
            if ((dirtyFlags & 0xd8L) != 0L && !showTrack) {
                labelVisibility = 8;
            } else {
                labelVisibility = 0;
            }
        } else {
            showTrack = false;
            labelVisibility = 0;
        }
        boolean isPlaying;
        // Only a web radio reads isPlaying, so slot 0 is registered only after the content type
        // has been seen as WEB_RADIO.
        if ((dirtyFlags & 0x8000L) != 0L) {
            androidx.databinding.ObservableField viewModelIsPlaying = viewModel != null ? viewModel.isPlaying : null;
            this.updateRegistration(0, viewModelIsPlaying);
            isPlaying = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPlaying != null ? (Boolean) viewModelIsPlaying.get() : null);
        } else {
            isPlaying = false;
        }
        String trackTitle;
        String trackArtist;
        long trackPosition;
        long trackDuration;
        // 0x280a00 is set only when showTrack is true, so track title, artist, position and
        // duration are read from the model only then.
        if ((dirtyFlags & 0x280a00L) != 0L) {
            if (viewModel != null) {
                viewModelTrackState = viewModel.trackState;
            }
            this.updateRegistration(1, viewModelTrackState);
            if (viewModelTrackState != null) {
                trackState = (PlayerVM.TrackState) viewModelTrackState.get();
            }
            // Each value is taken only if its own derived bit is set; a null track state yields
            // null text and zero times.
            trackTitle = (dirtyFlags & 0x800L) != 0L && trackState != null ? trackState.title : null;
            trackPosition = (dirtyFlags & 0x200L) != 0L && trackState != null ? trackState.position : 0L;
            trackArtist = (dirtyFlags & 0x80000L) != 0L && trackState != null ? trackState.artist : null;
            trackDuration = (dirtyFlags & 0x200000L) != 0L && trackState != null ? trackState.duration : 0L;
        } else {
            trackDuration = 0L;
            trackPosition = 0L;
            trackTitle = null;
            trackArtist = null;
        }
        String showSubtitle;
        String title;
        // 0x40400 is set only when showTrack is false, giving the show title and subtitle.
        if ((dirtyFlags & 0x40400L) != 0L) {
            if (viewModel != null) {
                viewModelShowState = viewModel.showState;
            }
            this.updateRegistration(2, viewModelShowState);
            if (viewModelShowState != null) {
                showState = (PlayerVM.ShowState) viewModelShowState.get();
            }
            showSubtitle = (dirtyFlags & 0x40000L) != 0L && showState != null ? showState.subtitle : null;
            title = (dirtyFlags & 0x400L) != 0L && showState != null ? showState.title : null;
        } else {
            showSubtitle = null;
            title = null;
        }
        long seekFlags = dirtyFlags & 0xdaL;
        long seekMax;
        long seekProgress;
        if (seekFlags != 0L) {
            // Without track data the bar is set full, 100 of 100. With track data, position 60000
            // and duration 240000 give 60000 of 240000, in whatever unit the track state uses.
            seekMax = !showTrack ? 100L : trackDuration;
            seekProgress = !showTrack ? 100L : trackPosition;
        } else {
            seekProgress = 0L;
            seekMax = 0L;
        }
        long textFlags = dirtyFlags & 0xdeL;
        String subtitle;
        if (textFlags != 0L) {
            if (showTrack) {
                // title already holds the show title from above; it is swapped for the track title
                // only when track data is shown.
                title = trackTitle;
            }
            subtitle = !showTrack ? showSubtitle : trackArtist;
        } else {
            subtitle = null;
            title = null;
        }
        long playingFlags = dirtyFlags & 0xc9L;
        // For anything but a web radio the toggle is set to not playing, whatever isPlaying holds.
        boolean playing = playingFlags != 0L && isWebRadio ? isPlaying : false;
        if ((dirtyFlags & 0xe4L) != 0L) {
            // The artwork load passes the item's tint, so setting a new item reloads it. The logo
            // load below omits the item and does not react to item changes.
            ImageLoaderKt.loadImage(this.artworkImage, imageUrl, null, false, false, itemImageTint, true);
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            ImageLoaderKt.loadImage(this.logoImage, imageUrl, null, false, true, null, false);
        }
        if ((dirtyFlags & 0x80L) != 0L) {
            // The listeners are set only on a full rebind, which happens at construction and on
            // invalidateAll.
            this.favoriteButton.setOnClickListener(favoriteClickListener);
            this.playButton.setOnClickListener(playClickListener);
            PlayToggleUtilsKt.bindClickAction(this.playToggle, itemClickListener);
        }
        if ((dirtyFlags & 0xd8L) != 0L) {
            this.favoriteButton.setEnabled(controlsEnabled);
            this.titleText2.setVisibility(labelVisibility);
            this.subtitleText2.setVisibility(labelVisibility);
            ImageViewExtensionsKt.setClickableState(this.liveIcon, controlsEnabled);
            this.playButton.setEnabled(controlsEnabled);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            // titleText2 and subtitleText2 show the position and duration labels from the track
            // state.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText2, positionLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText2, durationLabel);
        }
        if (seekFlags != 0L) {
            SeekBarExtensionsKt.setRange(this.seekBar, seekMax, seekProgress, 0L);
        }
        if (textFlags != 0L) {
            // titleText receives the subtitle and durationText the title chosen above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, subtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, title);
        }
        if (playingFlags != 0L) {
            PlayToggleUtilsKt.applyPlayingState(this.playToggle, playing);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the bits rather than ORing them in; 0x80 alone reaches every input mask, so
            // no pending work is dropped.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Each slot id matches the one passed to updateRegistration in executeBindings and
                // dirties that slot's input bit; slots 1 and 2 arrive as StateField.
                return onChangeViewModelIsPlaying((androidx.databinding.ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelTrackState((StateField) object, fieldId);
            case 2:
                return onChangeViewModelShowState((StateField) object, fieldId);
            case 3:
                return onChangeViewModelContentType((androidx.databinding.ObservableField) object, fieldId);
            case 4:
                return onChangeViewModelIsLoading((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIsPlaying(androidx.databinding.ObservableField ViewModelIsPlaying, int fieldId) {
        // Field id 0 is the whole-value change an observable field reports. Other ids are ignored
        // and return false, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelTrackState(StateField ViewModelTrackState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelShowState(StateField ViewModelShowState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelContentType(androidx.databinding.ObservableField ViewModelContentType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableField ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The ids follow notifyPropertyChanged in the setters: 1 is the item and 3 the view model.
        // Other ids return false, telling the caller this binding lacks them.
        switch (variableId) {
            case 1:
                setItem((WebRadioPlayerFragment) variable);
                return true;
            case 3:
                setViewModel((PlayerVM) variable);
                return true;
        }
        return false;
    }

    @Override
    public final void onCallback(int sourceId) {
        switch (sourceId) {
            case 1: {
                // Source 1 with a show id such as 42 posts Position(42) to positionEvents. A
                // missing show state or id skips the event, but the playlist-info action is
                // tracked whenever a view model is set.
                PlayerVM viewModel = this.mViewModel;
                if (viewModel != null) {
                    PlayerVM.ShowState viewModelShowStateValue = viewModel.showState.get();
                    if (viewModelShowStateValue != null) {
                        Number id = viewModelShowStateValue.id;
                        if (id != null) {
                            long longValue = id.longValue();
                            PlayerVM.PlayerEvent.Position result = new PlayerVM.PlayerEvent.Position(longValue);
                            viewModel.positionEvents.post(result);
                        }
                    }
                    PlayerActionParams params = new PlayerActionParams(PlayerAction.PLAYLIST_INFO);
                    viewModel.tracker.track(params);
                }
                break;
            }
            case 3: {
                // Source 3 only forwards to onFavoriteClicked; any other source id does nothing.
                PlayerVM viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onFavoriteClicked();
                }
                break;
            }
        }
    }

    @Override
    public final void onPlayClicked() {
        PlayerVM viewModel = this.mViewModel;
        if (viewModel != null) {
            // A web radio toggles playback directly. Any other content starts
            // WebRadioTogglePlayLambda in the view model's scope on the IO dispatcher, so the work
            // stops when that scope is cancelled.
            if (viewModel.contentType.get() == ContentType.WEB_RADIO) {
                viewModel.togglePlayback();
                return;
            }
            kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel);
            kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
            kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new WebRadioTogglePlayLambda(viewModel));
        }
    }

}
