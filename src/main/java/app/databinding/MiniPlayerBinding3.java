/*
 * Drives a compact player bar from three inputs held in the base class. The view model supplies
 * the artwork tint and the play and seek actions. The header item supplies the artwork URL, a live
 * flag and four labels. The player state supplies four observable fields: playing flag, buffered
 * position, progress and duration. setVariable and onFieldChange only set bits in mDirtyFlags and
 * request a rebind. executeBindings later snapshots and clears the bits, reads only the inputs
 * whose bits are set, and updates only the views depending on them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.click.ClickAction;
import app.click.ClickCallback;
import app.home.HomeHeaderState;
import image.ImageTint;
import app.livedata.OneShotLiveData;
import app.ui.base.PlayerViewModel;
import base.viewmodel.PlayerStateSource;
import download.handler.PlayToggleUtilsKt;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.ImageLoaderKt;
import ui.SeekBarExtensionsKt;
import it.garsatix.radiodeejay.R;
import it.garsatix.radiodeejay.presentation.ui.common.widget.DJPlayToggle;
import it.garsatix.radiodeejay.presentation.ui.common.widget.NoTouchableSeekBar;

public final class MiniPlayerBinding3 extends PlayerBarBaseBinding implements ClickCallback.Listener, ClickAction.ActionListener {

    /**
     * Only the guideline needs an id lookup, at slot 8. mapBindings fills slots 1–7 from the
     * binding tags already on those views.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.centerGuideline, 8);
    }

    @NonNull
    public final ClickCallback clickListener;
    @NonNull
    public final ClickAction seekBarListener;
    // Bits 0-3: observed fields, 4-6: variables, 7: initial binding
    public long mDirtyFlags = -1L;

    public MiniPlayerBinding3(DataBindingComponent bindingComponent, @NonNull View view) {
        // 9 slots: the root at 0, seven bound views at 1–7 and the guideline at 8.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, sViewsWithIds));
    }

    private MiniPlayerBinding3(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        // Slots 1, 6, 7, 4, 5, 3, 2 go to artwork, playToggle, seekBar, elapsedText, titleText,
        // subtitleText and durationText, following the base constructor's parameter order rather
        // than slot order.
        super(bindingComponent, view, (ImageView) mapBindings[1],
                (DJPlayToggle) mapBindings[6], (NoTouchableSeekBar) mapBindings[7],
                (TextView) mapBindings[4], (TextView) mapBindings[5],
                (TextView) mapBindings[3], (TextView) mapBindings[2]);
        Guideline centerGuideline = (Guideline) mapBindings[8];
        // Drops the binding tags that mapBindings read, now that the views are held in fields.
        artwork.setTag(null);
        playToggle.setTag(null);
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        seekBar.setTag(null);
        elapsedText.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        durationText.setTag(null);
        setRootTag(view);
        this.clickListener = new ClickCallback(this, 1);
        this.seekBarListener = new ClickAction(this, 2);
        synchronized (this) {
            // 128 is bit 7 alone. Every mask tested in executeBindings includes it, so the first
            // pass fills every view and attaches both listeners.
            this.mDirtyFlags = 128L;
        }
        requestRebind();
    }

    /**
     * Reached through one of the two listener objects. The progress argument is ignored and only
     * onSeekComplete runs on the view model current at that moment. With no view model set, the
     * event is dropped.
     */
    @Override
    public void onCallback(int progress) {
        PlayerViewModel ps = this.viewModel;

        if (ps != null) {
            ps.onSeekComplete();
        }
    }

    /**
     * Reads the view model at tap time, so one set later through setVariable is used without
     * rewiring. With no view model set, the tap has no effect.
     */
    @Override
    public void onPlayClicked() {
        PlayerViewModel ps = this.viewModel;

        if (ps != null) {
            ps.togglePlayback();
        }
    }

    @Override
    public void executeBindings() {
        // These defaults reach the views only when an input is absent: null for text, URL and
        // tint, false for playing, and 0 for positions.
        ImageTint headerTint = null;
        String headerSubtitle = null;
        long roomDuration = 0;
        String headerThumb = null;
        boolean headerIsLive = false;
        String headerTitle = null;
        long roomBufferedProgress = 0;
        String headerLabelLeft = null;
        long roomProgress = 0;
        boolean playerstatePlaying = false;
        String headerLabelRight = null;
        long dirtyFlags;
        // Snapshot and reset happen together under the lock. A change arriving during the pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        PlayerViewModel playerViewModel = this.viewModel;
        PlayerStateSource playerstate = this.playerState;
        HomeHeaderState headerViewModel = this.item;

        boolean headerIsLiveInverted = false;
        // 208 = 128 | 64 | 16, meaning the first pass, a new header item or a new view model.
        // Together these decide the artwork.
        if ((dirtyFlags & 208) != 0) {


            if (playerViewModel != null) {
                headerTint = playerViewModel.getArtworkTint();
            }

            if (headerViewModel != null) {
                headerIsLive = headerViewModel.live;
                headerThumb = headerViewModel.imageUrl;
            }
            // With no item, headerIsLive stays false, so loadImage receives true and false for its
            // two live-related arguments.
            headerIsLiveInverted = !headerIsLive;

            // 192 = 128 | 64. The labels depend only on the item, so a view model change alone
            // leaves them untouched.
            if ((dirtyFlags & 192) != 0) {

                if (headerViewModel != null) {
                    headerLabelLeft = headerViewModel.labelLeft;
                    headerTitle = headerViewModel.title;
                    headerSubtitle = headerViewModel.subtitle;
                    headerLabelRight = headerViewModel.labelRight;
                }
            }
        }
        // 175 = 128 | 32 plus bits 0–3, meaning the first pass, a new player-state object, or any
        // of its four observed fields changed.
        if ((dirtyFlags & 175) != 0) {


            // 161 = 128 | 32 | 1, which covers the playing flag observed in slot 0.
            if ((dirtyFlags & 161) != 0) {
                ObservableField playerstatePlayingListen = null;

                if (playerstate != null) {
                    playerstatePlayingListen = playerstate.getIsPlaying();
                }
                // Re-registering on each pass moves the observer from a replaced ObservableField
                // to the current one, or drops it when the field is null.
                this.updateRegistration(0, playerstatePlayingListen);

                Boolean playerstatePlayingListenGet = null;
                if (playerstatePlayingListen != null) {
                    playerstatePlayingListenGet = (Boolean) playerstatePlayingListen.get();
                }

                // safeUnbox turns a null Boolean into false, so a missing state shows as not
                // playing.
                playerstatePlaying = ViewDataBinding.safeUnbox(playerstatePlayingListenGet);
            }
            // 174 = 128 | 32 | 8 | 4 | 2, which covers buffered position, progress and duration in
            // slots 1, 2 and 3.
            if ((dirtyFlags & 174) != 0) {

                ObservableField playerstateBufferedPosition = null;
                ObservableField playerstateDuration = null;
                ObservableField playerstateCurrentPosition = null;
                if (playerstate != null) {
                    playerstateBufferedPosition = playerstate.getBufferPosition();
                    playerstateDuration = playerstate.getDuration();
                    playerstateCurrentPosition = playerstate.getProgress();
                }

                // These slot numbers must match the bit each case of onFieldChange sets: slot 1
                // sets 2, slot 2 sets 4 and slot 3 sets 8.
                this.updateRegistration(1, playerstateBufferedPosition);
                this.updateRegistration(2, playerstateCurrentPosition);
                this.updateRegistration(3, playerstateDuration);

                Long playerstateBufferedPositionGet = null;

                if (playerstateBufferedPosition != null) {
                    playerstateBufferedPositionGet = (Long) playerstateBufferedPosition.get();
                }
                Long playerstateDurationGet = null;
                if (playerstateDuration != null) {
                    playerstateDurationGet = (Long) playerstateDuration.get();
                }
                Long playerstateCurrentPositionGet = null;
                if (playerstateCurrentPosition != null) {
                    playerstateCurrentPositionGet = (Long) playerstateCurrentPosition.get();
                }

                // Nulls become 0. With no player state the seek bar gets duration 0, progress 0
                // and buffered 0.
                roomBufferedProgress = ViewDataBinding.safeUnbox(playerstateBufferedPositionGet);
                roomDuration = ViewDataBinding.safeUnbox(playerstateDurationGet);
                roomProgress = ViewDataBinding.safeUnbox(playerstateCurrentPositionGet);
            }
        }
        // Each view update uses the same mask as the read that feeds it, so views always get
        // values computed in this pass and never the defaults of a skipped block.
        if ((dirtyFlags & 208) != 0) {
            ImageLoaderKt.loadImage(this.artwork, headerThumb, null, false, headerIsLiveInverted, headerTint, headerIsLive);
        }
        if ((dirtyFlags & 161) != 0) {

            PlayToggleUtilsKt.applyPlayingState(this.playToggle, playerstatePlaying);
        }
        // Listeners are attached only on the first pass or after invalidateAll, and later variable
        // changes do not rewire them.
        if ((dirtyFlags & 128) != 0) {

            PlayToggleUtilsKt.bindClickAction(this.playToggle, this.seekBarListener);
            this.durationText.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 174) != 0) {

            // Arguments go in the order duration, progress, buffered position.
            SeekBarExtensionsKt.setRange(this.seekBar, roomDuration, roomProgress, roomBufferedProgress);
        }
        if ((dirtyFlags & 192) != 0) {

            // The left label goes to elapsedText and the right label to durationText, the view
            // that also carries clickListener.
            TextViewBindingAdapter.setText(this.elapsedText, headerLabelLeft);
            TextViewBindingAdapter.setText(this.titleText, headerTitle);
            TextViewBindingAdapter.setText(this.subtitleText, headerSubtitle);
            TextViewBindingAdapter.setText(this.durationText, headerLabelRight);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localIndex, Object object, int index) {
        OneShotLiveData data;

        switch (localIndex) {
            case 0: 
                data = (OneShotLiveData) object;

                if (index == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            case 1: 
                data = (OneShotLiveData) object;

                if (index == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                    return true;
                }
                return false;
            case 2: 
                data = (OneShotLiveData) object;

                if (index == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                    }
                    return true;
                }
                return false;
            case 3: 
                data = (OneShotLiveData) object;

                if (index == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        switch (variableId) {
            case 1:
                this.viewModel = (PlayerViewModel) object;
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                this.notifyPropertyChanged(1);
                requestRebind();
                return true;
            case 3:
                this.playerState = (PlayerStateSource) object;
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                this.notifyPropertyChanged(3);
                requestRebind();
                return true;

            case 2:
                this.item = (HomeHeaderState) object;
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                this.notifyPropertyChanged(2);
                requestRebind();
                return true;


        }
        return false;
    }
}
