/*
 * Binds a layout with one mapped view, a MaterialButton at slot 0 that becomes actionButton.
 * Construction marks the binding dirty and asks for a rebind. executeBindings only clears the
 * flag, so no value reaches the view, and setVariable and onFieldChange store nothing.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ActionButtonBindingImpl extends ActionButtonBinding {
  /**
   * Starts at -1L, with all bits set, and the constructor replaces it with 0x1L under the lock
   * before it requests the rebind.
   */
  public long dirtyFlags = -1L;

  public ActionButtonBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, ((MaterialButton) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]));
    this.actionButton.setTag(null);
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
