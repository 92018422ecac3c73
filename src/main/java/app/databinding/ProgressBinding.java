package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import p0.f_2;
import p0.l_2;

/**
 * The base class for generated Android data bindings.
 */
public abstract class ProgressBinding extends l_2 {
  @NonNull
  public final TextView labelView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Instantiates a new instance of the ProgressBinding.
   */
  public ProgressBinding(@NonNull f_2 bindingComponent, @NonNull View root,
      @NonNull ProgressBar progressBar, @NonNull TextView labelView) {
    // Passes 0 directly, the value other bindings here keep in DEFAULT_FLAGS.
    super(bindingComponent, root, 0);
    // Parameter order is progressBar, then labelView.
    this.progressBar = progressBar;
    this.labelView = labelView;
  }
}
