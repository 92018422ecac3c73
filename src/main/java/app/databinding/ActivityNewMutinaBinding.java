/*
 * Binds the splash layout, whose root is a FrameLayout: inflate builds the view and wraps it, and
 * getRoot hands that same root back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.garsatix.radiodeejay.R;

/**
 * The view binding of activity_new_mutina, the launcher's splash layout, as the build tools generate it.
 */
public final class ActivityNewMutinaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityNewMutinaBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewMutinaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached; when attachToParent is true, addView attaches it,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_mutina, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast holds only while the layout's root element is a FrameLayout.
    return new ActivityNewMutinaBinding((FrameLayout) root);
  }
}
