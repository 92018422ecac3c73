package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The base class for generated Android data bindings.
 */
public abstract class IconProgressBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * Instantiates a new instance of the IconProgressBinding.
   */
  public IconProgressBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root_, @NonNull AppCompatImageView iconView_,
      @NonNull CircularProgressIndicator progressIndicator_) {
    // iconView and progressIndicator have unrelated types, so passing them in the wrong order
    // fails to compile.
    super(bindingComponent, root_, 0);
    this.iconView = iconView_;
    this.progressIndicator = progressIndicator_;
  }
}
