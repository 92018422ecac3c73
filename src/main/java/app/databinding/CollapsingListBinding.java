/*
 * Binds a layout of a coordinator, app bar, header image and Epoxy list that has no binding
 * variables or observed fields. The public constructor finds the views by id and places them in a
 * nine-slot array. It passes the typed slots to CoordinatorListBindingBase, tags the root and
 * schedules a first pass. Each later pass only clears dirtyFlags, since there are no expressions
 * to evaluate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.garsatix.radiodeejay.R;

public final class CollapsingListBinding extends CoordinatorListBindingBase {
    /**
     * Maps each view id to its slot in the array built by mapBindings; slots 0 and 1 are not
     * listed here, and the constructor reads them by index.
     */
    public static final SparseIntArray VIEW_ID_MAP;

    /**
     * Only bit 1 is ever set; any nonzero value makes hasPendingBindings return true.
     */
    public long dirtyFlags;

    static {
        SparseIntArray view_id_map = new SparseIntArray();
        VIEW_ID_MAP = view_id_map;
        view_id_map.put(R.id.status, 2);
        view_id_map.put(R.id.list, 3);
        view_id_map.put(R.id.app_bar, 4);
        view_id_map.put(R.id.collapsing_toolbar, 5);
        view_id_map.put(R.id.image, 6);
        view_id_map.put(R.id.toolbar, 7);
        view_id_map.put(R.id.action_fab, 8);
    }

    public CollapsingListBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // Nine slots cover indexes 0 through 8, the highest being the 8 given to action_fab.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, VIEW_ID_MAP));
    }

    private CollapsingListBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, (AppBarLayout) mapBindings[4], (CoordinatorLayout) mapBindings[0], (AppCompatImageView) mapBindings[6], (EpoxyRecyclerView) mapBindings[3]);
        this.dirtyFlags = -1L;
        this.coordinator.setTag(null);
        Object obj = mapBindings[1];
        if (obj != null) {
            // Slot 1 may be null, so requireViews runs only when that view exists.
            ViewBindings.requireViews((View) obj);
        }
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
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
