/*
 * Holds a MaterialButton as playButton and a CircularProgressIndicator as loader. The constructor
 * takes the indicator before the button, stores both, and gives ViewDataBinding zero local fields,
 * so no observable fields are tracked.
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
public abstract class ProgressActionAltBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton playButton;

  @NonNull
  public final CircularProgressIndicator loader;

  /**
   * Instantiates a new instance of the ProgressActionAltBinding.
   */
  public ProgressActionAltBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root_, @NonNull CircularProgressIndicator progressIndicator_,
      @NonNull MaterialButton actionButton_) {
    // The two views have unrelated types, so passing them in the wrong order fails to compile.
    super(bindingComponent, root_, 0);
    this.loader = progressIndicator_;
    this.playButton = actionButton_;
  }
}
