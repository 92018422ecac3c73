package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import p0.f_2;
import p0.l_2;

public final class ActionButtonBindingImpl extends ActionButtonBinding {
  /**
   * Reads 0 inside the superclass constructor, then -1 until set to 1 below.
   */
  public long dirtyFlags = -1L;

  public ActionButtonBindingImpl(f_2 bindingComponent, @NonNull View root) {
    // With one slot and no id map, slot 0 is the root, so the root must be a MaterialButton or
    // this cast throws.
    super(bindingComponent, root, ((MaterialButton) l_2.j(root, 1, null)[0]));
    // actionButton is the root, so this clears the root view's tag.
    this.actionButton.setTag(null);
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
