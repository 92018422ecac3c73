package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import p0.f_2;
import p0.l_2;

public final class ProgressBindingImpl extends ProgressBinding {
  public static final SparseIntArray viewIdIndex = new SparseIntArray();

  static {
    // Ids take slots 1 and 2 and slot 0 is the root, which is why 3 is passed below.
    viewIdIndex.put(2131362418, 1);
    viewIdIndex.put(2131362670, 2);
  }

  /**
   * Reads 0 inside the superclass constructor, then -1 until set to 1 below.
   */
  public long dirtyFlags = -1L;

  public ProgressBindingImpl(f_2 bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, l_2.j(root, 3, viewIdIndex));
  }

  // Takes the views mapped from the layout, indexed as in viewIdIndex.
  private ProgressBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
    // Slot 1 becomes progressBar and slot 2 labelView, matching ProgressBinding's parameter order.
    // The root at slot 0 must be a ConstraintLayout.
    super(bindingComponent, root, (ProgressBar) bindings[1], (TextView) bindings[2]);
    ((ConstraintLayout) bindings[0]).setTag(null);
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
