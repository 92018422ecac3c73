/*
 * Binds a tab screen. mapBindings fills a four-slot array: the root coordinator at 0, the view
 * pager at 1, the tab layout at 2 and a progress indicator at 3. The base class keeps the first
 * three. The single binding pass turns off swipe input on the view pager. With no variables or
 * observed fields, that pass runs only after construction or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import it.garsatix.radiodeejay.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class TabsBinding extends TabsBaseBinding {

    /**
     * Only slots 2 and 3 are found by id. Slot 0 is the root and slot 1 comes from the pager's
     * binding tag.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.placeholder, 3);
    }

    public TabsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private TabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CoordinatorLayout) bindings[0], (ViewPager2) bindings[1], (TabLayout) bindings[2]);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
        ViewPager2 viewPager = (ViewPager2) bindings[1];
        TabLayout tabLayout = (TabLayout) bindings[2];
        CircularProgressIndicator placeholder = (CircularProgressIndicator) bindings[3];
        // Only the root and the pager carried binding tags, so only those two are cleared.
        this.coordinatorLayout.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Bit 1 is the only flag. With it set the pager ignores swipes, so pages can then change
        // only through calls from code.
        if ((dirtyFlags & 0x1) != 0) {
            this.viewPager.setUserInputEnabled(false);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Re-arms the bit so the next pass applies the swipe setting again.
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
        return true;
    }
}
