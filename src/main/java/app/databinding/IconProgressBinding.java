package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import p0.f_2;
import p0.l_2;

/**
 * The base class for generated Android data bindings.
 */
public abstract class IconProgressBinding extends l_2 {
  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * Instantiates a new instance of the IconProgressBinding.
   */
  public IconProgressBinding(@NonNull f_2 bindingComponent,
      @NonNull View root_, @NonNull AppCompatImageView iconView_,
      @NonNull CircularProgressIndicator progressIndicator_) {
    // iconView and progressIndicator have unrelated types, so passing them in the wrong order
    // fails to compile.
    super(bindingComponent, root_, 0);
    this.iconView = iconView_;
    this.progressIndicator = progressIndicator_;
  }
}
