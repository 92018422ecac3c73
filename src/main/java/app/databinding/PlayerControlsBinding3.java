/*
 * Declares the player controls layout's views and its two variables, a player view model and a
 * fragment item, for a subclass to bind. The constructor only stores the views the subclass cast
 * from the mapped slots and asks the base class to track five observables. The setters are
 * abstract so the subclass can mark its dirty bits and request a rebind along with storing the
 * value.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import it.garsatix.radiodeejay.presentation.ui.common.widget.DJPlayToggle;
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM;
import app.args.WebRadioPlayerFragment;

public abstract class PlayerControlsBinding3 extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView artworkImage;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final MaterialButton favoriteButton;

    @NonNull
    public final AppCompatImageView liveIcon;

    @NonNull
    public final MaterialButton playButton;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView elapsedText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final DJPlayToggle playToggle;

    public PlayerVM mViewModel;

    /**
     * Declared as WebRadioPlayerFragment; PlayerControlsBindingImpl reads it as a
     * StatusBarFragment to get the tint for the artwork image.
     */
    public WebRadioPlayerFragment mItem;

    public PlayerControlsBinding3(androidx.databinding.DataBindingComponent bindings, View root,
            AppCompatImageButton closeButton, ConstraintLayout controlsLayout,
            ImageView coverImage, ImageView artworkImage,
            ImageView logoImage, MaterialButton favoriteButton,
            AppCompatImageView liveIcon, MaterialButton playButton,
            AppCompatSeekBar seekBar, TextView titleText,
            TextView subtitleText, TextView elapsedText,
            TextView durationText, DJPlayToggle playToggle) {
        // Five observable slots, matching the ids 0 to 4 that PlayerControlsBindingImpl uses for
        // playing, track state, show state, content type and loading.
        super(bindings, root, 5);
        this.closeButton = closeButton;
        this.controlsLayout = controlsLayout;
        this.coverImage = coverImage;
        this.artworkImage = artworkImage;
        this.logoImage = logoImage;
        this.favoriteButton = favoriteButton;
        this.liveIcon = liveIcon;
        this.playButton = playButton;
        this.seekBar = seekBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.elapsedText = elapsedText;
        this.durationText = durationText;
        this.playToggle = playToggle;
    }

    // Getters beside the setters, so Kotlin callers can write binding.viewModel and binding.item.
    public PlayerVM getViewModel() {
        return mViewModel;
    }

    public WebRadioPlayerFragment getItem() {
        return mItem;
    }

    /**
     * Abstract so the implementation can set its dirty bit and request a rebind while storing the
     * value; the getters above read the stored fields directly.
     */
    public abstract void setViewModel(PlayerVM viewModel);

    public abstract void setItem(WebRadioPlayerFragment item);

}
