package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import p0.f_2;
import p0.l_2;

public final class LabelBindingImpl extends l_2 {
  /**
   * Has no initializer and the constructor never sets it. A new instance starts at 0, so h()
   * returns false until something raises it.
   */
  public long dirtyFlags;

  @NonNull
  public final TextView textView;

  public LabelBindingImpl(@NonNull f_2 bindingComponent, @NonNull View root,
      @NonNull TextView textView) {
    // Receives textView ready-made; no view lookup happens in this constructor.
    super(bindingComponent, root, 0);
    this.textView = textView;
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
