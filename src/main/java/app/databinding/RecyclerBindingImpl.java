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

	/**
	 * One mapped view at slot 1. Slot 0 is the root ConstraintLayout.
	 */
	public static final SparseIntArray viewIdMap;
	public long dirtyFlags = ((long) -1);

	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(2131362283, 1);
	}

	public RecyclerBindingImpl(p0.f_2 bindingComponent, @NonNull View root) {
		// 2 covers slots 0 and 1.
		this(bindingComponent, root, p0.l_2.j(root, 2, viewIdMap));
	}

	// views are mapped once and then handed to the super constructor
	private RecyclerBindingImpl(p0.f_2 bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, (EpoxyRecyclerView) bindings[1]);
		((ConstraintLayout) bindings[0]).setTag(null);
		q(root);
		// invalidate flag bits & request rebind binders
		synchronized (this) {
			// Leaves 0x1 set so a first pass is pending until f() clears it.
			this.dirtyFlags = 0x1L;
		}
		m();
	}

	@Override
	public final boolean h() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}

		return false;
	}

	/**
	 * No observed fields, so this always reports no change.
	 */
	@Override
	public final boolean k(final int localFieldId, final int fieldId, final Object object) {
		return false;
	}

	@Override
	public final void f() {
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}

	@Override
	public final boolean r(final int variableId, final Object variable) {
		boolean variableSet = true;

		return variableSet;
	}
}
