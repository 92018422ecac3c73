package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import p0.f_2;
import p0.l_2;

public abstract class DividerBinding extends l_2 {
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View topDivider;

  /**
   * Instantiates a new instance of the DividerBinding.
   */
  public DividerBinding(@NonNull f_2 bindingComponent, @NonNull View root,
      @NonNull View topDivider, @NonNull View bottomDivider) {
    // topDivider and bottomDivider are both plain Views, so swapped arguments compile and silently
    // exchange the two fields.
    super(bindingComponent, root, 0);
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }
}
