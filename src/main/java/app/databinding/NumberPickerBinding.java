/*
 * Binds a layout of an icon and a NumberPicker inside a ConstraintLayout root, with no binding
 * variables. The constructor maps the views into a three-slot array by id and hands slots 1 and 2
 * to NumberPickerBindingBase. It then schedules a first pass, which, like every later pass, only
 * clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.garsatix.radiodeejay.R;

public final class NumberPickerBinding extends NumberPickerBindingBase {
    /**
     * Slot 0 is the root and has no entry here; icon_picker and number_picker take slots 1 and 2.
     */
    public static final SparseIntArray VIEW_ID_MAP;

    public long dirtyFlags;

    static {
        SparseIntArray view_id_map = new SparseIntArray();
        VIEW_ID_MAP = view_id_map;
        view_id_map.put(R.id.icon_picker, 1);
        view_id_map.put(R.id.number_picker, 2);
    }

    public NumberPickerBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // Three slots: the root plus the two mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, VIEW_ID_MAP));
    }

    private NumberPickerBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, (AppCompatImageView) mapBindings[1], (NumberPicker) mapBindings[2]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /** Marks every binding dirty, as the first pass does, and schedules a pass. */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No fields are observed, so no change can request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
