/*
 * Binds a layout whose root is a ShimmerFrameLayout, with no variables, no observed fields and no
 * views captured beyond the root. Construction clears the root's tag, tags it with this binding
 * and schedules one pass. That pass only clears the pending flag, and invalidateAll repeats the
 * same empty cycle.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ShimmerBinding extends ViewDataBinding {

    public long mDirtyFlags = -1L;

    public ShimmerBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // A single slot for the root; with nothing to look up by id, no id map is passed.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null));
    }

    private ShimmerBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, 0);
        ((ShimmerFrameLayout) mapBindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localIndex, Object object, int index) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Holds no variables, and true is returned for every id.
        return true;
    }
}
