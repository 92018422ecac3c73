/*
 * Binds a layout whose only mapped view is the root ShimmerFrameLayout, and keeps no views or
 * variables. Construction clears the root's tag, has setRootTag record this binding on it, sets
 * the dirty flag and requests a rebind. executeBindings then clears the flag, and setVariable
 * returns true for any id without keeping the value.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ShimmerBindingImpl extends ViewDataBinding {
  /**
   * Begins at -1L, and the constructor overwrites it with 0x1L before requesting the rebind.
   */
  public long dirtyFlags = -1L;

  public ShimmerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // A single slot with no id map, filled by the root at index 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }

  // Takes the views mapped from the layout; index 0 is the root.
  private ShimmerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((ShimmerFrameLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
      return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
      return true;
  }
}
