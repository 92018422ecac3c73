/*
 * Holds the twenty typed views of the player screen and its two variables, a PlayerVM and a
 * PlayerFragment, for a subclass that evaluates the bindings. The constructor stores the views in
 * the order they are passed, and both setters are left abstract. getPlaylist reads the
 * playlistItem field directly.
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

import app.args.PlayerFragment;

import it.garsatix.radiodeejay.presentation.ui.common.widget.DJPlayToggle;
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PlayerBindingBase extends ViewDataBinding {
    @NonNull
    public final AppCompatImageButton closeButton;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AppCompatImageView coverImage;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final MaterialButton favoriteButton;
    @NonNull
    public final DJPlayToggle playToggle;
    @NonNull
    public final AppCompatImageView nextButton;
    @NonNull
    public final AppCompatImageView previousButton;
    @NonNull
    public final MaterialButton forwardButton;
    @NonNull
    public final AppCompatImageView replayButton;
    @NonNull
    public final AppCompatImageView shareButton;
    @NonNull
    public final AppCompatImageView menuButton;
    @NonNull
    public final MaterialButton optionsButton;
    @NonNull
    public final AppCompatSeekBar seekBar;
    @NonNull
    public final MaterialButton chromecastButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView elapsedText;
    @NonNull
    public final TextView durationText;
    /**
     * Starts null, since no constructor argument sets it.
     */
    public PlayerVM playerVm;
    /**
     * Also starts null; getPlaylist returns it unchanged.
     */
    public PlayerFragment playlistItem;

    /**
     * Arguments are stored strictly by position, and many share a type. The two ImageViews become
     * logoImage and then backgroundImage. The four MaterialButtons become favorite, forward,
     * options and chromecast, in that order. The four TextViews become title, subtitle, elapsed
     * and duration. Swapping two arguments of the same type still compiles but binds the wrong
     * view.
     */
    public PlayerBindingBase(DataBindingComponent bindingComponent, View view,
                             AppCompatImageButton appCompatImageButton,
                             ConstraintLayout constraintLayout,
                             AppCompatImageView appCompatImageView,
                             ImageView imageView,
                             ImageView imageView2,
                             MaterialButton materialButton,
                             DJPlayToggle loadingToggleView,
                             AppCompatImageView appCompatImageView2,
                             AppCompatImageView appCompatImageView3,
                             MaterialButton materialButton2,
                             AppCompatImageView appCompatImageView4,
                             AppCompatImageView appCompatImageView5,
                             AppCompatImageView appCompatImageView6,
                             MaterialButton materialButton3,
                             AppCompatSeekBar appCompatSeekBar,
                             MaterialButton materialButton4,
                             TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        // 6 reserves six local field slots for observed values in the subclass.
        super(bindingComponent, view, 6);
        this.closeButton = appCompatImageButton;
        this.container = constraintLayout;
        this.coverImage = appCompatImageView;
        this.logoImage = imageView;
        this.backgroundImage = imageView2;
        this.favoriteButton = materialButton;
        this.playToggle = loadingToggleView;
        this.nextButton = appCompatImageView2;
        this.previousButton = appCompatImageView3;
        this.forwardButton = materialButton2;
        this.replayButton = appCompatImageView4;
        this.shareButton = appCompatImageView5;
        this.menuButton = appCompatImageView6;
        this.optionsButton = materialButton3;
        this.seekBar = appCompatSeekBar;
        this.chromecastButton = materialButton4;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.elapsedText = textView3;
        // The @NonNull marks are not checked here; each value comes straight from the caller.
        this.durationText = textView4;
    }

    public abstract void setPlaylist(PlayerFragment playlistItem);

    // A getter beside the setter, so Kotlin callers can write binding.playlist.
    public PlayerFragment getPlaylist() {
        return playlistItem;
    }

    /**
     * Abstract, like setPlaylist; this base class neither stores the view model nor notifies
     * observers itself.
     */
    public abstract void setPlayerVm(PlayerVM playerVm);
}
