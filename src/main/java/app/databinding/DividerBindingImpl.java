/*
 * Maps a seven-slot divider layout through ViewDataBinding.mapBindings and passes two slots to
 * DividerBinding as the dividers. The other slots are only type-checked by casting them. The root
 * LinearLayoutCompat at slot 0 has its tag cleared before setRootTag records this binding on it.
 * The constructor then sets the dirty flag and requests a rebind, and executeBindings clears the
 * flag without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class DividerBindingImpl extends DividerBinding {
  public static final SparseIntArray viewIdIndex = new SparseIntArray();

  static {
    viewIdIndex.put(2131362647, 1);
    viewIdIndex.put(2131362582, 2);
    viewIdIndex.put(2131361936, 3);
    viewIdIndex.put(2131362583, 4);
    viewIdIndex.put(2131361937, 5);
    viewIdIndex.put(2131362187, 6);
  }

  public long dirtyFlags = -1L;

  public DividerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root plus the six entries of viewIdIndex.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdIndex));
  }

  // Takes the views mapped from the layout, indexed as in viewIdIndex.
  private DividerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 becomes topDivider and slot 2 becomes bottomDivider. Both are cast only to View, so
    // any view type fits there.
    super(bindingComponent, root, (View) bindings[3], (View) bindings[2]);
    // Views of the layout that this binding does not keep.
    TextView textAt5 = (TextView) bindings[5];
    TextView textAt6 = (TextView) bindings[6];
    TextView textAt4 = (TextView) bindings[4];
    // A wrong type at any of these slots throws ClassCastException during construction.
    LinearLayout layoutAt1 = (LinearLayout) bindings[1];
    ((LinearLayoutCompat) bindings[0]).setTag(null);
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
