package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * The base class for generated Android data bindings.
 */
public abstract class PlainBinding extends ViewDataBinding {
  /**
   * Passes localFieldCount through unchanged; MiniPlayerBindingImpl passes 0.
   */
  public PlainBinding(Object bindingComponent, @NonNull View root,
      int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
