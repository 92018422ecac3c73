/*
 * Holds the views of a calendar layout as final fields: a CalendarView, a FrameLayout, a header
 * LinearLayoutCompat, a ContentLoadingProgressBar, a next MaterialButton and a title TextView. A
 * subclass finds the views in the inflated layout and passes them in, and the constructor only
 * stores each one after ViewDataBinding is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.button.MaterialButton;
import com.kizitonwose.calendarview.CalendarView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The base class for generated Android data bindings.
 */
public abstract class CalendarBinding extends ViewDataBinding {
  /**
   * Given to ViewDataBinding as the local field count. Zero means no observable fields are
   * tracked, which fits a subclass whose onFieldChange returns false for every id.
   */
  public static final int DEFAULT_FLAGS = 0;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final LinearLayoutCompat headerLayout;

  @NonNull
  public final ContentLoadingProgressBar loadingBar;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView titleView;

  /**
   * Instantiates a new instance of the CalendarBinding.
   */
  public CalendarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull CalendarView calendarView, @NonNull FrameLayout containerFrame,
      @NonNull LinearLayoutCompat headerLayout, @NonNull ContentLoadingProgressBar loadingBar,
      @NonNull MaterialButton nextButton, @NonNull TextView titleView) {
    super(bindingComponent, root, DEFAULT_FLAGS);
    this.calendarView = calendarView;
    this.containerFrame = containerFrame;
    this.headerLayout = headerLayout;
    this.loadingBar = loadingBar;
    this.nextButton = nextButton;
    this.titleView = titleView;
  }
}
