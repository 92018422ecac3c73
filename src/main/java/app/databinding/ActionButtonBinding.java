package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The base class for generated Android data bindings.
 */
public abstract class ActionButtonBinding extends ViewDataBinding {
  /**
   * The only use is as the third argument to the superclass constructor.
   */
  public static final int DEFAULT_FLAGS = 0;

  /**
   * ActionButtonBindingImpl passes its root view here, so this field is the root.
   */
  @NonNull
  public final MaterialButton actionButton;

  /**
   * Instantiates a new instance of the ActionButtonBinding.
   */
  public ActionButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull MaterialButton actionButton) {
    super(bindingComponent, root, DEFAULT_FLAGS);
    this.actionButton = actionButton;
  }
}
