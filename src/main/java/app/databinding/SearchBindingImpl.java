/*
 * Binds the search layout and keeps the progress bar's visibility in step with the view model's
 * popup flag. Three dirty bits drive rebinds: 0x1 when the observed popup value changes, 0x2 when
 * setViewModel swaps the model, and 0x4 from invalidateAll. executeBindings takes and clears the
 * flags under the lock. It then re-reads the model's observable and re-registers it in local field
 * 0, so later changes reach onFieldChange, and it sets VISIBLE or GONE.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.livedata.OneShotLiveData;
import base.viewmodel.FavoriteStateSource;

/**
 * Implementation of the search binding
 */
public final class SearchBindingImpl extends SearchBinding {

	public static final SparseIntArray viewIdMap;
	/**
	 * Pending-change bits: 0 at first, set to -1 by the private constructor, then narrowed to 0x4
	 * by invalidateAll.
	 */
	public long dirtyFlags;

	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(2131362365, 2);
		viewIdMap.put(2131362283, 3);
		viewIdMap.put(2131361935, 4);
		viewIdMap.put(2131362641, 5);
		viewIdMap.put(2131362485, 6);
	}

	/**
	 * The mapper's entry: finds the layout's views (slot 0 is the root coordinator, slot 1 the
	 * tagged progress bar, the rest come from viewIdMap).
	 */
	public SearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// Seven slots, indices 0 to 6.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdMap));
	}

	private SearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		this(bindingComponent, root, (AppBarLayout) bindings[4], (CoordinatorLayout) bindings[0],
				(EpoxyRecyclerView) bindings[3], (LinearProgressIndicator) bindings[1],
				(AppCompatEditText) bindings[6], (MaterialToolbar) bindings[5]);
		dirtyFlags = -1L;
		coordinator.setTag(null);
		progress.setTag(null);
		// Tags the root view with its binding.
		setRootTag(root);
		// Sets the full-rebind bit 0x4 and schedules a pass, so the progress bar gets a visibility
		// even before any model is set.
		invalidateAll();
	}

	public SearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
			AppBarLayout appBar, CoordinatorLayout coordinator, EpoxyRecyclerView recycler,
			LinearProgressIndicator progress, AppCompatEditText searchText, MaterialToolbar toolbar) {
		super(bindingComponent, root, appBar, coordinator, recycler, progress, searchText, toolbar);
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 0x4L;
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
		// Local field 0 is the popup observable registered in executeBindings; any other id
		// reports no change.
		switch (localFieldId) {
			case 0: {
				return onChangeIsPopupVisible(((OneShotLiveData) object), fieldId);
			}
		}

		return false;
	}

	private boolean onChangeIsPopupVisible(OneShotLiveData IsPopupVisible, int fieldId) {
		// Only fieldId 0, a change of the whole value, marks bit 0x1 and reports the change as
		// handled.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public final void executeBindings() {
		androidx.databinding.ObservableField isPopupVisibleLiveData;
		java.lang.Boolean isPopupVisibleIsPopupVisibleGet;
		long dirtyFlags = 0;
		int viewModelIsPopupVisibleViewVISIBLEViewGONE = 0;

		synchronized (this) {
			// Copying and then clearing under the lock lets a change that arrives during this pass
			// set a fresh bit for the next pass.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		FavoriteStateSource viewModel = this.viewModel;

		// Any of the three bits means the model or its flag may differ. For example, setViewModel
		// leaves 0x2, and 0x2 & 0x7 is nonzero, so the flag is read again.
		if (((dirtyFlags & 0x7L) != 0L)) {
			// read viewModel.isPopupVisible
			isPopupVisibleLiveData = ((viewModel != null) ? viewModel.getIsPopupVisible() : null);
			// Re-registering moves the listener to the current observable, or drops it when the
			// model or its observable is null.
			updateRegistration(0, isPopupVisibleLiveData);
			// LiveData boolean unbox viewModel.isPopupVisible
			isPopupVisibleIsPopupVisibleGet = ((isPopupVisibleLiveData != null) ? (java.lang.Boolean) isPopupVisibleLiveData.get() : null);
			// A null value unboxes to false, so a missing model hides the progress bar.
			boolean isPopupVisible = androidx.databinding.ViewDataBinding.safeUnbox(isPopupVisibleIsPopupVisibleGet);
			dirtyFlags |= (isPopupVisible ? 0x10L : 0x8L);
			viewModelIsPopupVisibleViewVISIBLEViewGONE = (isPopupVisible ? View.VISIBLE : View.GONE);
		}
		// Uses the same mask as above, so the view is touched only when its value was just
		// recomputed.
		if (((dirtyFlags & 0x7L) != 0L)) {
			this.progress.setVisibility(viewModelIsPopupVisibleViewVISIBLEViewGONE);
		}
	}

	@Override
	public final boolean setVariable(final int variableId, final Object variable) {
		boolean variableSet = true;
		// Variable id 3 is the only one accepted; any other id returns false.
		if (3 == variableId) {
			setViewModel((FavoriteStateSource) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public final void setViewModel(FavoriteStateSource viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// Bit 0x2 makes the next executeBindings re-read the popup observable from the new
			// model.
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(3);
		requestRebind();
	}
}
