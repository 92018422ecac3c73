/*
 * Finds the article layout's views in one tree walk, hands them to the parent's typed fields, and
 * keeps a single dirty bit that marks a rebind as pending. The public constructor maps views into
 * a nine-slot array. The private constructor casts each slot to its view type, clears the root's
 * tag and marks the binding dirty. executeBindings only clears that bit, since no data is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import it.garsatix.radiodeejay.presentation.ui.common.widget.NestedScrollWebView;

/**
 * Implementation of the article binding
 */
public final class ArticleBindingImpl extends ArticleBinding {

	public static final SparseIntArray viewIdMap;
	/**
	 * Starts at -1 so every bit reads as dirty until the constructor narrows it to 0x1.
	 */
	public long dirtyFlags = ((long) -1);

	static {
		// Keys are view ids and values are the slot index in the array that mapBindings returns;
		// slot 0, the root coordinator, is not listed here.
		viewIdMap = new SparseIntArray();
		viewIdMap.put(2131362695, 2);
		viewIdMap.put(2131362274, 3);
		viewIdMap.put(2131361935, 4);
		viewIdMap.put(2131362009, 5);
		viewIdMap.put(2131362037, 6);
		viewIdMap.put(2131362641, 7);
		viewIdMap.put(2131362382, 8);
	}

	public ArticleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// The count 9 sizes the array for slots 0 to 8, one past the highest index in viewIdMap.
		this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
	}

	// views are mapped once and then handed to the super constructor
	private ArticleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot order differs from parameter order: the coordinator is slot 0, the web view slot 2,
		// the app bar slot 4 and the toolbar slot 7.
		super(bindingComponent, root, (AppBarLayout) bindings[4], (CollapsingToolbarLayout) bindings[5], (CoordinatorLayout) bindings[0], (AppCompatImageView) bindings[6], (MaterialToolbar) bindings[7], (NestedScrollWebView) bindings[2]);
		CircularProgressIndicator indicator = (CircularProgressIndicator) bindings[3];
		MaterialButton button = (MaterialButton) bindings[8];
		// Clears the layout tag on the root that mapBindings used to find slot 0; setRootTag then
		// links the root view to this binding.
		this.coordinator.setTag(null);
		final Object oldWebView = bindings[1];
		if (null != oldWebView) {
			androidx.databinding.DataBindingUtil.bind((View) oldWebView);
		}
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
			// Any nonzero flag means a rebind is still owed; executeBindings resets it to 0.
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
			// Nothing is bound from data here, so running bindings just marks the binding clean,
			// which makes hasPendingBindings return false.
			this.dirtyFlags = 0;
		}
	}

	@Override
	public final boolean setVariable(final int variableId, final Object variable) {
		boolean variableSet = true;

		return variableSet;
	}
}
