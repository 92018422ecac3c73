/*
 * Holds the views of a player control layout as final fields: previous and next image buttons, a
 * play toggle, a seek bar, and text labels for elapsed time, duration, title and subtitle. Three
 * public fields that are not final hold state objects for subclasses to bind from. Nothing in this
 * class assigns them, so they start null.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.home.HomeHeaderState;
import it.garsatix.radiodeejay.presentation.ui.common.widget.DJPlayToggle;
import it.garsatix.radiodeejay.presentation.ui.common.widget.NoTouchableSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import base.viewmodel.PlayerStateSource;
import app.ui.base.PlayerViewModel;

/**
 * The base class for generated Android data bindings.
 */
public abstract class PlayerControlsBinding4 extends ViewDataBinding {
  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView elapsedLabel;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final DJPlayToggle playToggle;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final NoTouchableSeekBar seekBar;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final TextView titleLabel;

  public PlayerStateSource settingsState;

  public HomeHeaderState playbackController;

  public PlayerViewModel queueState;

  /**
   * Instantiates a new instance of the PlayerControlsBinding4.
   */
  public PlayerControlsBinding4(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull ImageView previousButton, @NonNull ImageView nextButton,
      @NonNull DJPlayToggle playToggle, @NonNull NoTouchableSeekBar seekBar,
      @NonNull TextView elapsedLabel, @NonNull TextView durationLabel,
      @NonNull TextView titleLabel, @NonNull TextView subtitleLabel) {
    // Four local field slots let a subclass observe up to four fields. The views are then stored
    // in an order unrelated to the parameter order.
    super(bindingComponent, root, 4);
    this.durationLabel = durationLabel;
    this.elapsedLabel = elapsedLabel;
    this.nextButton = nextButton;
    this.playToggle = playToggle;
    this.previousButton = previousButton;
    this.seekBar = seekBar;
    this.subtitleLabel = subtitleLabel;
    this.titleLabel = titleLabel;
  }
}
