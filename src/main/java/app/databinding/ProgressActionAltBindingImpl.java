/*
 * Maps a three-slot layout through ViewDataBinding.mapBindings, passes slot 2 as loader and slot 1
 * as playButton, and keeps the root FrameLayout at slot 0 as rootFrame. The constructor clears the
 * root's tag and lets setRootTag record this binding on it. It then sets the dirty flag and
 * requests a rebind, which executeBindings answers by clearing the flag without writing to any
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ProgressActionAltBindingImpl extends ProgressActionAltBinding {
  public static final SparseIntArray viewIdIndex = new SparseIntArray();

  static {
    viewIdIndex.put(2131362428, 1);
    viewIdIndex.put(2131362001, 2);
  }

  @NonNull
  public final FrameLayout rootFrame;

  public long dirtyFlags = -1L;

  public ProgressActionAltBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the root plus the two entries of viewIdIndex.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdIndex));
  }

  // Takes the views mapped from the layout, indexed as in viewIdIndex.
  private ProgressActionAltBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The indicator comes first, as ProgressActionAltBinding expects.
    super(bindingComponent, root, (CircularProgressIndicator) bindings[2],
        (MaterialButton) bindings[1]);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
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

  /**
   * Returns true for every id and stores nothing, so setting a variable leaves the views
   * unchanged.
   */
  @Override
  public final boolean setVariable(int variableId, Object variable) {
      return true;
  }
}
