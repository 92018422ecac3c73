/*
 * Holds the views of a player info layout as final fields: a content LinearLayoutCompat, a buttons
 * LinearLayoutCompat, a ScrollView, and title and subtitle TextViews. The constructor only stores
 * each view it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The base class for generated Android data bindings.
 */
public abstract class PlayerInfoBinding extends ViewDataBinding {
  /**
   * Given to ViewDataBinding as the local field count. Zero means no observable fields are
   * tracked.
   */
  public static final int DEFAULT_FLAGS = 0;

  @NonNull
  public final LinearLayoutCompat buttonsLayout;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Instantiates a new instance of the PlayerInfoBinding.
   */
  public PlayerInfoBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root_,
      @NonNull LinearLayoutCompat contentLayout_,
      @NonNull LinearLayoutCompat buttonsLayout_, @NonNull ScrollView scrollView_,
      @NonNull TextView titleView_, @NonNull TextView subtitleView_) {
    super(bindingComponent, root_, DEFAULT_FLAGS);
    // Parameters come in the order content, buttons, scroll, title, subtitle. The two layouts
    // share a type, so swapping them still compiles.
    this.contentLayout = contentLayout_;
    this.buttonsLayout = buttonsLayout_;
    this.scrollView = scrollView_;
    this.titleView = titleView_;
    this.subtitleView = subtitleView_;
  }
}
