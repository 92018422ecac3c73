/*
 * Drives a player bar with two images, a play toggle, a seek bar and four labels from three inputs
 * kept in the superclass. queueState is a player view model, playbackController a header item, and
 * settingsState a player state with observable playing, buffered, duration and progress fields.
 * setVariable and onFieldChange record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings snapshots and clears the bits, reads only the affected inputs and refreshes only
 * the dependent views. titleLabel is hidden when the item's subtitle is empty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import image.ImageTint;
import app.livedata.OneShotLiveData;
import app.ui.base.PlayerViewModel;
import base.viewmodel.PlayerStateSource;
import download.handler.PlayToggleUtilsKt;
import app.click.ClickAction;
import app.click.ClickCallback;
import app.home.HomeHeaderState;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.ImageLoaderKt;
import ui.SeekBarExtensionsKt;
import it.garsatix.radiodeejay.R;
import it.garsatix.radiodeejay.presentation.ui.common.widget.DJPlayToggle;
import it.garsatix.radiodeejay.presentation.ui.common.widget.NoTouchableSeekBar;

public final class PlayerBarBinding extends PlayerControlsBinding4 implements ClickAction.ActionListener, ClickCallback.Listener {

    /**
     * Only the two guidelines need id lookups, at slots 9 and 10. Slots 1–8 are filled from
     * binding tags on the views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final ClickAction seekBarListener;
    // Bits 0-3: observed fields, 4-6: variables, 7: initial binding
    public long mDirtyFlags = -1L;
    @NonNull
    public final ClickCallback clickListener;

    static {
        sViewsWithIds.put(R.id.controlsEnd, 9);
        sViewsWithIds.put(R.id.centerGuideline, 10);
    }

    public PlayerBarBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // 11 slots: the root at 0, eight bound views at 1–8 and the guidelines at 9 and 10.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, sViewsWithIds));
    }

    private PlayerBarBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The superclass receives the views in slot order 1, 2, 7, 8, 5, 6, 4, 3, and its
        // parameter order decides which field each fills.
        super(bindingComponent, view, (ImageView) objects[1], (ImageView) objects[2],
                (DJPlayToggle) objects[7], (NoTouchableSeekBar) objects[8],
                (TextView) objects[5], (TextView) objects[6], (TextView) objects[4],
                (TextView) objects[3]);
        Guideline centerGuideline = (Guideline) objects[10];
        Guideline controlsEnd = (Guideline) objects[9];
        // Drops the binding tags that mapBindings read, now that the views are held in fields.
        previousButton.setTag(null);
        nextButton.setTag(null);
        playToggle.setTag(null);
        ((ConstraintLayout) objects[0]).setTag(null);
        seekBar.setTag(null);
        elapsedLabel.setTag(null);
        durationLabel.setTag(null);
        titleLabel.setTag(null);
        subtitleLabel.setTag(null);
        setRootTag(view);
        this.seekBarListener = new ClickAction(this, 2);
        this.clickListener = new ClickCallback(this, 1);
        synchronized (this) {
            // 128 is bit 7 alone. Every mask in executeBindings includes it, so the first pass
            // sets every view and attaches both listeners.
            this.mDirtyFlags = 128L;
        }
        requestRebind();
    }

    /**
     * Reached through one of the two listener objects. Progress is ignored and only onSeekComplete
     * runs on the current queueState, and nothing happens while that is null.
     */
    @Override
    public void onCallback(int progress) {
        PlayerViewModel ps = this.queueState;

        if (ps != null) {
            ps.onSeekComplete();
        }
    }

    @Override
    public void onPlayClicked() {
        PlayerViewModel ps = this.queueState;

        if (ps != null) {
            ps.togglePlayback();
        }
    }

    @Override
    public void executeBindings() {
        // These defaults reach views only when an input is null: null strings and tint, false for
        // playing, 0 for positions, and 0 (View.VISIBLE) for headerDescription.
        String headerSubtitle = null;
        boolean headerIsLive = false;
        String headerLabelLeft = null;
        String headerThumb = null;
        String headerSecondaryThumb = null;
        String headerTitle = null;
        boolean headerIsLiveNot = false;
        String headerLabelRight = null;
        ImageTint headerTint = null;
        boolean headerIsLive1;
        long roomBufferedProgress = 0;
        long roomProgress = 0;
        long roomTime = 0;
        boolean playState = false;
        long dirtyFlags;
        // The lock makes the read and reset one step, so bits set during the pass survive for the
        // next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        final PlayerViewModel playerViewModel = this.queueState;
        PlayerStateSource playerStateSource = this.settingsState;
        HomeHeaderState headerViewModel = this.playbackController;
        int headerDescription = 0;
        // 208 = 128 | 64 | 16, meaning the first pass, a new header item or a new queueState.
        // These feed the main artwork.
        if ((dirtyFlags & 208) != 0) {

            if (playerViewModel != null) {
                headerTint = playerViewModel.getArtworkTint();
            }

            if (headerViewModel != null) {
                headerIsLive = headerViewModel.live;
                headerThumb = headerViewModel.imageUrl;
            } else {
                headerIsLive = false;
            }
            // With no item this is true and headerIsLive is false, which is what loadImage
            // receives.
            headerIsLiveNot = !headerIsLive;

            // 192 = 128 | 64, meaning the first pass or a new item. All labels and the second
            // image depend only on the item.
            if ((dirtyFlags & 192) != 0) {

                if (headerViewModel != null) {
                    headerLabelLeft = headerViewModel.labelLeft;
                    headerSecondaryThumb = headerViewModel.secondaryImageUrl;
                    headerSubtitle = headerViewModel.subtitle;
                    headerLabelRight = headerViewModel.labelRight;
                    headerTitle = headerViewModel.title;
                }

                // A null or "" subtitle gives length 0, so headerIsLive1 is true and titleLabel
                // gets 8 (View.GONE). Any non-empty subtitle gives 0 (View.VISIBLE).
                headerIsLive1 = (headerSubtitle != null ? headerSubtitle.length() : 0) == 0;
                if ((dirtyFlags & 192) != 0) {
                    if (headerIsLive1) {
                        dirtyFlags |= 512L;
                    } else {
                        dirtyFlags |= 256L;
                    }
                }
                if (headerIsLive1) {
                    headerDescription = 8;
                } else {
                    headerDescription = 0;
                }
            }
        }
        // 175 = 128 | 32 plus bits 0–3, meaning the first pass, a new settingsState, or any of its
        // four observed fields changed.
        if ((dirtyFlags & 175) != 0) {


            // 171 = 128 | 32 | 8 | 2 | 1, which covers buffered position (slot 0), duration (slot
            // 1) and progress (slot 3).
            if ((dirtyFlags & 171) != 0) {
                ObservableField playerBufferedPosition = null;
                ObservableField playerDuration = null;
                ObservableField playerCurrentPosition = null;

                if (playerStateSource != null) {
                    playerBufferedPosition = playerStateSource.getBufferPosition();
                    playerDuration = playerStateSource.getDuration();
                    playerCurrentPosition = playerStateSource.getProgress();
                }
                // These slots must match onFieldChange: slot 0 sets bit 1, slot 1 bit 2 and slot 3
                // bit 8. Slot 2 is taken by the playing flag below.
                this.updateRegistration(0, playerBufferedPosition);
                this.updateRegistration(1, playerDuration);
                this.updateRegistration(3, playerCurrentPosition);

                Long playerBufferedPositionGet = null;

                if (playerBufferedPosition != null) {
                    playerBufferedPositionGet = (Long) playerBufferedPosition.get();
                }
                Long playerDurationGet = null;

                if (playerDuration != null) {
                    playerDurationGet = (Long) playerDuration.get();
                }
                Long playerCurrentPositionGet = null;

                if (playerCurrentPosition != null) {
                    playerCurrentPositionGet = (Long) playerCurrentPosition.get();
                }

                // Nulls become 0. With no settingsState the seek bar is set to duration 0,
                // progress 0 and buffered 0.
                roomBufferedProgress = ViewDataBinding.safeUnbox(playerBufferedPositionGet);
                roomTime = ViewDataBinding.safeUnbox(playerDurationGet);
                roomProgress = ViewDataBinding.safeUnbox(playerCurrentPositionGet);
            }
            // 164 = 128 | 32 | 4, which covers the playing flag registered in slot 2.
            if ((dirtyFlags & 164) != 0) {

                ObservableField playerPlaying = null;
                if (playerStateSource != null) {
                    playerPlaying = playerStateSource.getIsPlaying();
                }
                this.updateRegistration(2, playerPlaying);
                Boolean playerPlayingGet = null;
                if (playerPlaying != null) {
                    playerPlayingGet = (Boolean) playerPlaying.get();
                }

                // A null Boolean becomes false, so a missing state shows as not playing.
                playState = ViewDataBinding.safeUnbox(playerPlayingGet);
            }
        }
        // previousButton gets the item's main image together with the view model's tint and the
        // live flags computed above.
        if ((dirtyFlags & 208) != 0) {
            ImageLoaderKt.loadImage(this.previousButton, headerThumb, null, false, headerIsLiveNot, headerTint, headerIsLive);
        }
        if ((dirtyFlags & 192) != 0) {
            // nextButton gets the item's secondary image with fixed arguments, so neither the tint
            // nor the live flag affects it.
            ImageLoaderKt.loadImage(this.nextButton, headerSecondaryThumb, null, false, true, null, false);

            TextViewBindingAdapter.setText(this.elapsedLabel, headerLabelLeft);
            TextViewBindingAdapter.setText(this.durationLabel, headerTitle);
            // Visibility and text both come from the same subtitle, so an empty subtitle hides the
            // label rather than showing it blank.
            this.titleLabel.setVisibility(headerDescription);
            TextViewBindingAdapter.setText(this.titleLabel, headerSubtitle);
            TextViewBindingAdapter.setText(this.subtitleLabel, headerLabelRight);
        }
        if ((dirtyFlags & 164) != 0) {

            PlayToggleUtilsKt.applyPlayingState(this.playToggle, playState);
        }
        // Listeners are attached only on the first pass or after invalidateAll.
        if ((dirtyFlags & 128) != 0) {

            PlayToggleUtilsKt.bindClickAction(this.playToggle, this.seekBarListener);
            this.subtitleLabel.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 171) != 0) {

            // Arguments go in the order duration, progress, buffered position.
            SeekBarExtensionsKt.setRange(this.seekBar, roomTime, roomProgress, roomBufferedProgress);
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
                this.queueState = (PlayerViewModel) object;
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                this.notifyPropertyChanged(1);
                requestRebind();
                return true;
            case 3:
                this.settingsState = (PlayerStateSource) object;
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                this.notifyPropertyChanged(3);
                requestRebind();
                return true;
            case 2:
                this.playbackController = (HomeHeaderState) object;
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                this.notifyPropertyChanged(2);
                requestRebind();
                return true;
            default:
                return false;
        }
    }
}
