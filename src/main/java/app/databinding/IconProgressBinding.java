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
  public final AppCompatImageView downloadButton;

  @NonNull
  public final CircularProgressIndicator progress;

  /**
   * Instantiates a new instance of the IconProgressBinding.
   */
  public IconProgressBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root_, @NonNull AppCompatImageView iconView_,
      @NonNull CircularProgressIndicator progressIndicator_) {
    // downloadButton and progress have unrelated types, so passing them in the wrong order
    // fails to compile.
    super(bindingComponent, root_, 0);
    this.downloadButton = iconView_;
    this.progress = progressIndicator_;
  }
}
