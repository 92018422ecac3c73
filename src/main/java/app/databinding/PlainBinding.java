package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import p0.l_2;

/**
 * The base class for generated Android data bindings.
 */
public abstract class PlainBinding extends l_2 {
  /**
   * Passes localFieldCount through unchanged; MiniPlayerBindingImpl passes 0.
   */
  public PlainBinding(Object bindingComponent, @NonNull View root,
      int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
