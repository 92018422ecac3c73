/*
 * Holds two plain View dividers, top and bottom, that a subclass finds in the layout and passes
 * in. A local field count of zero means ViewDataBinding tracks no observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DividerBinding extends ViewDataBinding {
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View topDivider;

  /**
   * Instantiates a new instance of the DividerBinding.
   */
  public DividerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull View topDivider, @NonNull View bottomDivider) {
    super(bindingComponent, root, 0);
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }
}
