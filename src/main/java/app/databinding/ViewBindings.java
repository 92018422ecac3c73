/*
 * Checks that two required views exist under a root LinearLayout and throws if either is missing.
 * Each id is looked up through the subtrees of the root's direct children, and the second only
 * after the first is found. requiredId holds the id being sought, so the exception names the first
 * one that is absent.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ViewBindings {
  @NonNull
  public static void requireViews(@NonNull View root) {
    // A root that is not a LinearLayout throws ClassCastException here, before any search.
    LinearLayout layout = (LinearLayout) root;
    boolean isGroup = root instanceof ViewGroup;
    View secondView = null;
    int index = 0;
    int requiredId = 2131362615;
    View statusImage;
    // Only the children of the root are searched
    search: {
      if (isGroup) {
        ViewGroup group = (ViewGroup) root;
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
          statusImage = group.getChildAt(i).findViewById(2131362615);
          if (statusImage != null) {
            break search;
          }
        }
      }
      statusImage = null;
    }
    // A found view must be a TextView, or this cast throws ClassCastException.
    if ((TextView) statusImage != null) {
      requiredId = 2131362616;
      if (isGroup) {
        ViewGroup group = (ViewGroup) root;
        int childCount = group.getChildCount();
        for (; index < childCount; index++) {
          View found = group.getChildAt(index).findViewById(2131362616);
          if (found != null) {
            secondView = found;
            break;
          }
        }
      }
      if ((TextView) secondView != null) {
        return;
      }
    }
    // getResourceName turns the id into its package:type/name form for the message.
    String missingId = root.getResources().getResourceName(requiredId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
