/*
 * Binds a coordinator layout holding an app bar and an Epoxy recycler list, with no data variables
 * and no observed fields. The public constructor maps the inflated tree into eight slots through
 * the static id table, and the private one hands slots 3, 0 and 2 to the parent class and marks
 * the binding dirty. The dirty flag is the only state: invalidateAll sets it and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarBinding extends CoordinatorListBinding {
    /**
     * Keyed by view id and valued by the slot mapBindings fills for that view. Slot 0 is absent
     * from the table; the private constructor reads that slot as the CoordinatorLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131362358, 1);
        sViewsWithIds.put(2131362283, 2);
        sViewsWithIds.put(2131361935, 3);
        sViewsWithIds.put(2131362009, 4);
        sViewsWithIds.put(2131362641, 5);
        sViewsWithIds.put(2131362382, 6);
        sViewsWithIds.put(2131362037, 7);
    }

    /**
     * The mapper's entry. Slot order differs from the search and simple toolbar layouts: the app
     * bar is slot 3 here and slot 4 there.
     */
    public AppBarBinding(androidx.databinding.DataBindingComponent bindings, @NonNull View root) {
        // Count 8 gives indices 0 to 7.
        this(bindings, root, mapBindings(bindings, root, 8, null, sViewsWithIds));
    }

    private AppBarBinding(androidx.databinding.DataBindingComponent bindings, View root, Object[] views) {
        this(bindings, root, (AppBarLayout) views[3], (CoordinatorLayout) views[0], (EpoxyRecyclerView) views[2]);
        // invalidateAll below replaces this with 0x1, so 1 is what remains when the constructor
        // returns.
        mDirtyFlags = -1L;
        coordinator.setTag(null);
        // Tags the root view with its binding.
        setRootTag(root);
        invalidateAll();
    }

    public AppBarBinding(androidx.databinding.DataBindingComponent bindings, @NonNull View root,
            @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull EpoxyRecyclerView checkBox) {
        super(bindings, root, appBarLayout, coordinatorLayout, checkBox);
    }

    @Override
    public final void executeBindings() {
        // The layout has no expressions, so a rebind only clears the pending flag. The lock is the
        // same one invalidateAll and hasPendingBindings take.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
