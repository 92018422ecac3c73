/*
 * Maps a seven-slot layout through ViewDataBinding.mapBindings, hands five views to
 * PlayerInfoBinding and keeps the root FrameLayout at slot 0 as rootFrame. A CardView at slot 1 is
 * only cast, not kept. The constructor clears the root's tag and lets setRootTag record this
 * binding on it. It then sets the dirty flag and requests a rebind, which executeBindings answers
 * by clearing the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PlayerInfoBindingImpl extends PlayerInfoBinding {
  public static final SparseIntArray viewIdIndex = new SparseIntArray();

  static {
    viewIdIndex.put(2131362029, 1);
    viewIdIndex.put(2131362271, 2);
    viewIdIndex.put(2131362671, 3);
    viewIdIndex.put(2131362668, 4);
    viewIdIndex.put(2131362595, 5);
    viewIdIndex.put(2131362270, 6);
  }

  @NonNull
  public final FrameLayout rootFrame;

  public long dirtyFlags = -1L;

  public PlayerInfoBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: the root plus the six entries of viewIdIndex.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdIndex));
  }

  // Takes the views mapped from the layout, indexed as in viewIdIndex.
  private PlayerInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 6 becomes contentLayout, 2 buttonsLayout, 5 scrollView, 4 titleView and 3 subtitleView.
    // Slots 6 and 2 share a type, so swapping them would still run.
    super(bindingComponent, root, (LinearLayoutCompat) bindings[6], (LinearLayoutCompat) bindings[2],
        (ScrollView) bindings[5], (TextView) bindings[4], (TextView) bindings[3]);
    // A view of the layout that this binding does not keep.
    CardView card = (CardView) bindings[1];
    // This final field must be assigned here, after the super call and before the constructor
    // ends.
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

  @Override
  public final boolean setVariable(int variableId, Object variable) {
      return true;
  }
}
