package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import p0.f_2;
import p0.l_2;

public final class ProgressActionBindingImpl extends ProgressActionBinding {
  public static final SparseIntArray viewIdIndex = new SparseIntArray();

  static {
    // Slot 2 uses the same id as in ProgressActionAltBindingImpl; the ids at slot 1 differ.
    viewIdIndex.put(2131362315, 1);
    viewIdIndex.put(2131362001, 2);
  }

  @NonNull
  public final FrameLayout rootFrame;

  /**
   * Reads 0 inside the superclass constructor, then -1 until set to 1 below.
   */
  public long dirtyFlags = -1L;

  public ProgressActionBindingImpl(f_2 bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, l_2.j(root, 3, viewIdIndex));
  }

  // Takes the views mapped from the layout, indexed as in viewIdIndex.
  private ProgressActionBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
    // Slot 2 is passed first as progressIndicator and slot 1 as actionButton, following the
    // parameter order.
    super(bindingComponent, root, (CircularProgressIndicator) bindings[2],
        (MaterialButton) bindings[1]);
    // The root at slot 0 must be a FrameLayout or this cast throws.
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    q(root);
    synchronized(this) {
      // dirtyFlags holds 1 when m() is called.
      dirtyFlags = 0x1L;
    }
    m();
  }

  @Override
  public final void f() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean h() {
    synchronized(this) {
      // Read under the same monitor as every write, since a long is not guaranteed atomic
      // otherwise.
      return dirtyFlags != 0;
    }
  }

  @Override
  public final boolean k(int localFieldId, int fieldId, Object object) {
    switch (localFieldId) {
      default:
      return false;
    }
  }

  @Override
  public final boolean r(int variableId, Object variable) {
      return true;
  }
}
