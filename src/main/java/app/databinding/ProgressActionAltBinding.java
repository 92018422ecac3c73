package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import p0.f_2;
import p0.l_2;

/**
 * The base class for generated Android data bindings.
 */
public abstract class ProgressActionAltBinding extends l_2 {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * Instantiates a new instance of the ProgressActionAltBinding.
   */
  public ProgressActionAltBinding(@NonNull f_2 bindingComponent,
      @NonNull View root_, @NonNull CircularProgressIndicator progressIndicator_,
      @NonNull MaterialButton actionButton_) {
    // Passes 0 directly, the value other bindings here keep in DEFAULT_FLAGS.
    super(bindingComponent, root_, 0);
    // Parameter order is progressIndicator then actionButton, the reverse of declaration order.
    // Their types differ, so a swap does not compile.
    this.progressIndicator = progressIndicator_;
    this.actionButton = actionButton_;
  }
}
