/*
 * Finds the views of a calendar layout through ViewDataBinding.mapBindings and hands six of them
 * to CalendarBinding. viewIdIndex decides which slot of the eight-slot array each found view lands
 * in. Slot 0 is the root LinearLayoutCompat and slot 1 is a CardView that no field keeps. The
 * constructor then marks the binding dirty and requests a rebind, which executeBindings answers by
 * clearing the flag without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.button.MaterialButton;
import com.kizitonwose.calendarview.CalendarView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class CalendarBindingImpl extends CalendarBinding {
  /**
   * Each key is matched against the layout's view ids, and its value is the slot that view fills.
   */
  public static final SparseIntArray viewIdIndex = new SparseIntArray();

  static {
    viewIdIndex.put(2131362029, 1);
    viewIdIndex.put(2131362271, 2);
    viewIdIndex.put(2131362671, 3);
    viewIdIndex.put(2131362181, 4);
    viewIdIndex.put(2131361983, 5);
    viewIdIndex.put(2131362419, 6);
    viewIdIndex.put(2131362460, 7);
  }

  public long dirtyFlags = -1L;

  public CalendarBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root plus the seven entries of viewIdIndex.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdIndex));
  }

  // Takes the views mapped from the layout, indexed as in viewIdIndex.
  private CalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go to parameters out of order: 5 is the calendar, 4 the frame, 2 the header, 6 the
    // loading bar, 7 the button and 3 the title. A view of another type in a slot makes its cast
    // throw ClassCastException.
    super(bindingComponent, root, (CalendarView) bindings[5], (FrameLayout) bindings[4],
        (LinearLayoutCompat) bindings[2], (ContentLoadingProgressBar) bindings[6],
        (MaterialButton) bindings[7], (TextView) bindings[3]);
    // A view of the layout that this binding does not keep.
    CardView card = (CardView) bindings[1];
    ((LinearLayoutCompat) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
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
