package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class LabelBindingImpl extends ViewDataBinding {
  /**
   * Has no initializer and the constructor never sets it. A new instance starts at 0, so h()
   * returns false until something raises it.
   */
  public long dirtyFlags;

  @NonNull
  public final TextView textView;

  /**
   * The mapper's entry: the layout's only bound view is the title text at slot 0.
   */
  public LabelBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // Count 1 is passed and only index 0 is read. The cast throws ClassCastException if
    // that slot is not a TextView.
    this(bindingComponent, root, (TextView) mapBindings(bindingComponent, root, 1, null, null)[0]);
    // -1L sets all 64 bits; invalidateAll below replaces it under the lock before the rebind.
    dirtyFlags = -1L;
    textView.setTag(null);
    // Tags the root view with its binding.
    setRootTag(root);
    invalidateAll();
  }

  public LabelBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull TextView textView) {
    // Receives textView ready-made; no view lookup happens in this constructor.
    super(bindingComponent, root, 0);
    this.textView = textView;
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
