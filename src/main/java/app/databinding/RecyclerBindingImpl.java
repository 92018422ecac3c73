/*
 * Binds a layout whose root is a ConstraintLayout holding one Epoxy recycler. mapBindings fills a
 * two-slot array: slot 1 becomes the recycler field and slot 0 is the root. One dirty bit exists.
 * The constructor and invalidateAll set it, and executeBindings clears it without updating any
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

/**
 * Implementation of the recycler binding
 */
public final class RecyclerBindingImpl extends RecyclerBinding {

	public static final SparseIntArray viewIdMap;
	public long dirtyFlags = ((long) -1);

	static {
		// Only the recycler is found by id, and it goes into slot 1; slot 0, the root, is not in
		// this map.
		viewIdMap = new SparseIntArray();
		viewIdMap.put(2131362283, 1);
	}

	public RecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// Two slots: 0 for the root and 1 for the recycler.
		this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
	}

	// views are mapped once and then handed to the super constructor
	private RecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, (EpoxyRecyclerView) bindings[1]);
		((ConstraintLayout) bindings[0]).setTag(null);
		// Runs after the root's tag is cleared, so the root view then refers to this binding.
		setRootTag(root);
		// invalidate flag bits & request rebind binders
		synchronized (this) {
			this.dirtyFlags = 0x1L;
		}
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
			// Resetting to 0 is the whole pass, because no variable or observable feeds any view
			// here.
			this.dirtyFlags = 0;
		}
	}

	@Override
	public final boolean setVariable(final int variableId, final Object variable) {
		boolean variableSet = true;

		return variableSet;
	}
}
