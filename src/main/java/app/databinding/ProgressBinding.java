package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The base class for generated Android data bindings.
 */
public abstract class ProgressBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Instantiates a new instance of the ProgressBinding.
   */
  public ProgressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull ProgressBar progressBar, @NonNull TextView labelView) {
    // Passes 0 directly, the value other bindings here keep in DEFAULT_FLAGS.
    super(bindingComponent, root, 0);
    // Parameter order is progressBar, then labelView.
    this.progressBar = progressBar;
    this.labelView = labelView;
  }
}
