/*
 * Binds the web page layout. mapBindings fills a four-slot array, and the app bar, coordinator and
 * web view slots go into the parent's fields. A single dirty bit, set by the constructor and by
 * invalidateAll, is the only state. executeBindings clears that bit without touching any views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Implementation of the web page binding
 */
public final class WebPageBindingImpl extends WebPageBinding {

	public static final SparseIntArray viewIdMap;
	public long dirtyFlags = ((long) -1);

	static {
		viewIdMap = new SparseIntArray();
		// View ids for slots 1 to 3; slot 0, the root coordinator, is not listed.
		viewIdMap.put(2131362689, 1);
		viewIdMap.put(2131361935, 2);
		viewIdMap.put(2131362641, 3);
	}

	public WebPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// Four slots, indices 0 to 3.
		this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
	}

	// views are mapped once and then handed to the super constructor
	private WebPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The coordinator is slot 0, the web view slot 1 and the app bar slot 2.
		super(bindingComponent, root, (AppBarLayout) bindings[2], (CoordinatorLayout) bindings[0], (WebView) bindings[1]);
		MaterialToolbar toolbar = (MaterialToolbar) bindings[3];
		// Clears the root's layout tag before setRootTag ties the root view to this binding.
		this.coordinator.setTag(null);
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
			// No data is bound, so the pass only marks the binding clean for hasPendingBindings.
			this.dirtyFlags = 0;
		}
	}

	@Override
	public final boolean setVariable(final int variableId, final Object variable) {
		boolean variableSet = true;

		return variableSet;
	}
}
