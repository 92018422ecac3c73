package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

import p0.f_2;
import p0.l_2;

public final class ShimmerBindingImpl extends l_2 {
  /**
   * Reads 0 inside the superclass constructor, then -1 until set to 1 below.
   */
  public long dirtyFlags = -1L;

  public ShimmerBindingImpl(f_2 bindingComponent, @NonNull View root) {
    // One slot and no id map, so only the root is looked up.
    this(bindingComponent, root, l_2.j(root, 1, null));
  }

  // Takes the views mapped from the layout; index 0 is the root.
  private ShimmerBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
    // Hands no views to the superclass. The next line throws unless the root is a
    // ShimmerFrameLayout.
    super(bindingComponent, root, 0);
    ((ShimmerFrameLayout) bindings[0]).setTag(null);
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
