/*
 * Holds a MaterialButton as toggle and a CircularProgressIndicator as image. The constructor takes
 * the indicator before the button, stores both, and gives ViewDataBinding zero local fields, so no
 * observable fields are tracked.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The base class for generated Android data bindings.
 */
public abstract class ProgressActionBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton toggle;

  @NonNull
  public final CircularProgressIndicator image;

  /**
   * Instantiates a new instance of the ProgressActionBinding.
   */
  public ProgressActionBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull CircularProgressIndicator progressIndicator_,
      @NonNull MaterialButton actionButton_) {
    // The parameter types are unrelated, so a call that swaps the two views does not compile.
    super(bindingComponent, root, 0);
    this.image = progressIndicator_;
    this.toggle = actionButton_;
  }
}
