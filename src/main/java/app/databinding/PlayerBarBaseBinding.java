/*
 * Abstract base for the compact player bar binding. It stores the seven views a subclass resolves,
 * plus three inputs: view model, header item and player state. The subclass's setVariable writes
 * those inputs and its executeBindings reads them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.home.HomeHeaderState;
import app.ui.base.PlayerViewModel;
import base.viewmodel.PlayerStateSource;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import it.garsatix.radiodeejay.presentation.ui.common.widget.DJPlayToggle;
import it.garsatix.radiodeejay.presentation.ui.common.widget.NoTouchableSeekBar;

public abstract class PlayerBarBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView artwork;

    @NonNull
    public final DJPlayToggle playToggle;

    @NonNull
    public final NoTouchableSeekBar seekBar;

    @NonNull
    public final TextView elapsedText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView titleText;

    /**
     * Public and mutable. It stays null until set, and while it is null the subclass binds the
     * data it would supply as null or default values.
     */
    public PlayerViewModel viewModel;

    public HomeHeaderState item;

    public PlayerStateSource playerState;

    public PlayerBarBaseBinding(DataBindingComponent bindingComponent, View view, ImageView artwork, DJPlayToggle playToggle, NoTouchableSeekBar seekBar, TextView elapsedText, TextView titleText, TextView subtitleText, TextView durationText) {
        // 4 reserves observed-field slots 0–3, which the subclass fills with the player state's
        // playing, buffered, progress and duration fields.
        super(bindingComponent, view, 4);
        this.artwork = artwork;
        this.playToggle = playToggle;
        this.seekBar = seekBar;
        this.elapsedText = elapsedText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
    }
}
