/*
 * Holds a sleep timer layout's views as final fields: three MaterialButtons, a LinearLayoutCompat
 * and a SleepTimerProgress. A SleepTimerVM sits in a public field, and a subclass must implement
 * the abstract setter for it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;

import it.garsatix.radiodeejay.presentation.ui.common.widget.SleepTimerProgress;
import it.garsatix.radiodeejay.presentation.ui.player.big.sleep.SleepTimerVM;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The base class for generated Android data bindings.
 */
public abstract class SleepTimerBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton longTimerButton;

  @NonNull
  public final MaterialButton mediumTimerButton;

  @NonNull
  public final MaterialButton shortTimerButton;

  @NonNull
  public final LinearLayoutCompat timerOptionsLayout;

  @NonNull
  public final SleepTimerProgress timerProgress;

  /**
   * Nothing in this class assigns it, so it stays null until a subclass or caller does.
   */
  public SleepTimerVM sleepTimerViewModel;

  /**
   * Instantiates a new instance of the SleepTimerBinding.
   */
  public SleepTimerBinding(DataBindingComponent bindingComponent, @NonNull View root,
      MaterialButton longTimerButton, MaterialButton mediumTimerButton,
      MaterialButton shortTimerButton,
      LinearLayoutCompat timerOptionsLayout,
      SleepTimerProgress timerProgress) {
    // Five local field slots are reserved for observables a subclass registers. The views are then
    // stored in the order given.
    super(bindingComponent, root, 5);
    this.longTimerButton = longTimerButton;
    this.mediumTimerButton = mediumTimerButton;
    this.shortTimerButton = shortTimerButton;
    this.timerOptionsLayout = timerOptionsLayout;
    this.timerProgress = timerProgress;
  }

  public abstract void setSleepTimerViewModel(SleepTimerVM sleepTimerViewModel);
}
