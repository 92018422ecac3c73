/*
 * Maps a nine-slot layout through ViewDataBinding.mapBindings but keeps none of the views it
 * finds. It extends PlainBinding, which has no view fields, and the constructor only casts each
 * slot into a local variable. Those casts still check each view's type. The root's tag is cleared
 * and replaced by this binding, and a rebind is requested that executeBindings answers by clearing
 * the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import it.garsatix.radiodeejay.presentation.ui.common.widget.DownloadWidget;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class MiniPlayerBindingImpl extends PlainBinding {
  public static final SparseIntArray viewIdIndex = new SparseIntArray();

  static {
    viewIdIndex.put(2131362615, 1);
    viewIdIndex.put(2131362163, 2);
    viewIdIndex.put(2131362067, 3);
    viewIdIndex.put(2131362527, 4);
    viewIdIndex.put(2131362045, 5);
    viewIdIndex.put(2131361945, 6);
    viewIdIndex.put(2131362558, 7);
    viewIdIndex.put(2131362078, 8);
  }

  public long dirtyFlags = -1L;

  public MiniPlayerBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine slots: the root plus the eight entries of viewIdIndex.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdIndex));
  }

  // Takes the views mapped from the layout, indexed as in viewIdIndex.
  private MiniPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of zero, passed through PlainBinding to ViewDataBinding, so no
    // observable fields are tracked.
    super(bindingComponent, root, 0);
    // Views of the layout that this binding does not keep.
    TextView textAt6 = (TextView) bindings[6];
    TextView textAt5 = (TextView) bindings[5];
    // Slot 3 must be a DownloadWidget, slots 2 and 4 must be AppCompatImageViews and the others
    // must be TextViews. Any other type throws ClassCastException here.
    DownloadWidget downloadWidget = (DownloadWidget) bindings[3];
    TextView textAt8 = (TextView) bindings[8];
    AppCompatImageView imageAt2 = (AppCompatImageView) bindings[2];
    AppCompatImageView imageAt4 = (AppCompatImageView) bindings[4];
    TextView textAt7 = (TextView) bindings[7];
    TextView textAt1 = (TextView) bindings[1];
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

  /**
   * True from construction until the first executeBindings, and true again after each
   * invalidateAll.
   */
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
