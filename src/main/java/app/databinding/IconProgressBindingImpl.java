/*
 * Maps a three-slot layout through ViewDataBinding.mapBindings and passes slots 1 and 2 to
 * IconProgressBinding as downloadButton and progress. The root's own tag is cleared and setRootTag
 * records this binding on it. The constructor then marks the binding dirty and requests a rebind,
 * which executeBindings answers by clearing the flag without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class IconProgressBindingImpl extends IconProgressBinding {
  /**
   * The first key fills slot 1 and the second fills slot 2, the order in which the private
   * constructor casts them.
   */
  public static final SparseIntArray viewIdIndex = new SparseIntArray();

  static {
    viewIdIndex.put(2131362067, 1);
    viewIdIndex.put(2131362446, 2);
  }

  public long dirtyFlags = -1L;

  public IconProgressBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus the two entries of viewIdIndex.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdIndex));
  }

  // Takes the views mapped from the layout, indexed as in viewIdIndex.
  private IconProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 becomes downloadButton and slot 2 progress. The root at slot 0 must be a
    // ConstraintLayout.
    super(bindingComponent, root, (AppCompatImageView) bindings[1],
        (CircularProgressIndicator) bindings[2]);
    ((ConstraintLayout) bindings[0]).setTag(null);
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
   * Returns true for every id and keeps nothing, so setting a variable leaves the views unchanged.
   */
  @Override
  public final boolean setVariable(int variableId, Object variable) {
      return true;
  }
}
