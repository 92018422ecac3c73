/*
 * Builds the list screen's binding. One mapBindings pass fills a six-slot array, and the private
 * constructor casts the slots into the parent's view fields. A single dirty bit tracks whether a
 * rebind is pending. There are no variables or observed fields, so executeBindings does no view
 * work and only clears the bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Implementation of the list binding
 */
public final class ListBindingImpl extends ListBinding {

	public static final SparseIntArray viewIdMap;
	public long dirtyFlags = ((long) -1);

	static {
		// Maps each view id to its slot; slot 0, the root coordinator, is not in this map.
		viewIdMap = new SparseIntArray();
		viewIdMap.put(2131362275, 1);
		viewIdMap.put(2131362283, 2);
		viewIdMap.put(2131361935, 3);
		viewIdMap.put(2131362641, 4);
		viewIdMap.put(2131362217, 5);
	}

	public ListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// Six slots, indices 0 to 5, which covers the highest mapped slot, 5.
		this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
	}

	// views are mapped once and then handed to the super constructor
	private ListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot order differs from parameter order: the app bar is slot 3, the recycler slot 2, the
		// toolbar slot 4 and the logo slot 5.
		super(bindingComponent, root, (AppBarLayout) bindings[3], (CoordinatorLayout) bindings[0], (AppCompatImageView) bindings[5], (EpoxyRecyclerView) bindings[2], (MaterialToolbar) bindings[4]);
		CircularProgressIndicator indicator = (CircularProgressIndicator) bindings[1];
		// Clears the root's layout tag before setRootTag ties the root view to this binding.
		this.coordinator.setTag(null);
		setRootTag(root);
		// invalidate flag bits & request rebind binders
		synchronized (this) {
			this.dirtyFlags = 0x1L;
		}
		// Asks the framework to schedule a binding pass; that pass runs executeBindings, which
		// clears the bit set just above.
		requestRebind();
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
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}

		return false;
	}

	@Override
	public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		return false;
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			// With nothing bound from data, the pass only resets the flag so hasPendingBindings
			// turns false.
			this.dirtyFlags = 0;
		}
	}

	@Override
	public final boolean setVariable(final int variableId, final Object variable) {
		boolean variableSet = true;

		return variableSet;
	}
}
