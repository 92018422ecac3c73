/*
 * Binds the status list layout and keeps two views in step with the view model. The message text
 * shows only while the model's favorite flag is true, and the progress bar only while its popup
 * flag is true. Each flag's observable has its own local field slot (0 and 1) and dirty bit (0x1
 * and 0x2); setViewModel sets 0x4 and invalidateAll sets 0x8. executeBindings re-reads a flag only
 * when its own bit or a shared bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.livedata.OneShotLiveData;
import base.viewmodel.FavoriteStateSource;

/**
 * Implementation of the status binding
 */
public final class StatusBindingImpl extends StatusBinding {

	public static final SparseIntArray viewIdMap;
	/**
	 * Pending-change bits: 0 at first, set to -1 by the private constructor, then narrowed to 0x8
	 * by invalidateAll.
	 */
	public long dirtyFlags;

	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(2131362283, 3);
		viewIdMap.put(2131361935, 4);
		viewIdMap.put(2131362009, 5);
		viewIdMap.put(2131362037, 6);
		viewIdMap.put(2131362641, 7);
		viewIdMap.put(2131362382, 8);
	}

	/**
	 * The mapper's entry: slot 0 is the root coordinator, 1 the progress bar and 2 the message
	 * text (both tagged), the rest come from viewIdMap.
	 */
	public StatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// Count 9 gives indices 0 to 8.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIdMap));
	}

	private StatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the delegate constructor's parameter order, not slot order.
		this(bindingComponent, root, (AppBarLayout) bindings[4], (CoordinatorLayout) bindings[0],
				(EpoxyRecyclerView) bindings[3], (TextView) bindings[2], (LinearProgressIndicator) bindings[1]);
		dirtyFlags = -1L;
		coordinator.setTag(null);
		emptyText.setTag(null);
		progress.setTag(null);
		// Tags the root view with its binding.
		setRootTag(root);
		// Replaces -1 with 0x8, which passes both masks 0xd and 0xe, so the first pass sets both
		// views.
		invalidateAll();
	}

	public StatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
			AppBarLayout appBar, CoordinatorLayout coordinator, EpoxyRecyclerView recycler,
			TextView emptyText, LinearProgressIndicator progress) {
		super(bindingComponent, root, appBar, coordinator, recycler, emptyText, progress);
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 0x8L;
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
		// Slot 0 is the favorite observable and slot 1 the popup one, as registered in
		// executeBindings; other slots report no change.
		switch (localFieldId) {
			case 0: {
				return onChangeIsFavorite(((OneShotLiveData) object), fieldId);
			}
			case 1: {
				return onChangeIsPopupVisible(((OneShotLiveData) object), fieldId);
			}
		}

		return false;
	}

	private boolean onChangeIsFavorite(OneShotLiveData IsFavorite, int fieldId) {
		// Only fieldId 0, a change of the whole value, marks bit 0x1; returning true makes the
		// framework schedule a rebind.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeIsPopupVisible(OneShotLiveData IsPopupVisible, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	public final void executeBindings() {
		androidx.databinding.ObservableField isPopupVisibleLiveData;
		androidx.databinding.ObservableField isFavoriteLiveData;
		long dirtyFlags = 0;
		int viewModelIsFavoriteViewVISIBLEViewGONE = 0;
		int viewModelIsPopupVisibleViewVISIBLEViewGONE = 0;
		java.lang.Boolean isFavoriteIsFavoriteGet;
		java.lang.Boolean isPopupVisibleIsPopupVisibleGet;

		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		FavoriteStateSource viewModel = this.viewModel;

		// 0xf covers all four input bits; when none is set, no flag is read and no view changes.
		if (((dirtyFlags & 0xfL) != 0L)) {


			// 0xd is 0x1 | 0x4 | 0x8: a favorite change, a new model or a full invalidate. A popup
			// change alone gives 0x2 & 0xd = 0, so the favorite flag is not read.
			if (((dirtyFlags & 0xdL) != 0L)) {
				// read viewModel.isFavorite
				isFavoriteLiveData = ((viewModel != null) ? viewModel.getIsFavorite() : null);
				// Puts the favorite observable in slot 0 and replaces any earlier one; a null
				// model passes null, which drops the listener.
				updateRegistration(0, isFavoriteLiveData);
				// LiveData boolean unbox viewModel.isFavorite
				isFavoriteIsFavoriteGet = ((isFavoriteLiveData != null) ? (java.lang.Boolean) isFavoriteLiveData.get() : null);
				// Null unboxes to false, so with no model the message text is GONE.
				boolean isFavorite = androidx.databinding.ViewDataBinding.safeUnbox(isFavoriteIsFavoriteGet);
				dirtyFlags |= (isFavorite ? 0x80L : 0x40L);
				viewModelIsFavoriteViewVISIBLEViewGONE = (isFavorite ? View.VISIBLE : View.GONE);
			}
			// 0xe is 0x2 | 0x4 | 0x8, so a favorite change alone (0x1) skips this block.
			if (((dirtyFlags & 0xeL) != 0L)) {
				// read viewModel.isPopupVisible
				isPopupVisibleLiveData = ((viewModel != null) ? viewModel.getIsPopupVisible() : null);
				updateRegistration(1, isPopupVisibleLiveData);
				// LiveData boolean unbox viewModel.isPopupVisible
				isPopupVisibleIsPopupVisibleGet = ((isPopupVisibleLiveData != null) ? (java.lang.Boolean) isPopupVisibleLiveData.get() : null);
				boolean isPopupVisible = androidx.databinding.ViewDataBinding.safeUnbox(isPopupVisibleIsPopupVisibleGet);
				dirtyFlags |= (isPopupVisible ? 0x20L : 0x10L);
				viewModelIsPopupVisibleViewVISIBLEViewGONE = (isPopupVisible ? View.VISIBLE : View.GONE);
			}
		}
		// Reuses the compute masks, so each view is set only when its value was computed in this
		// pass.
		if (((dirtyFlags & 0xdL) != 0L)) {
			this.emptyText.setVisibility(viewModelIsFavoriteViewVISIBLEViewGONE);
		}
		if (((dirtyFlags & 0xeL) != 0L)) {
			this.progress.setVisibility(viewModelIsPopupVisibleViewVISIBLEViewGONE);
		}
	}

	@Override
	public final boolean setVariable(final int variableId, final Object variable) {
		boolean variableSet = true;
		// Only variable id 3 is accepted, and it goes through setViewModel so the dirty bit and
		// rebind follow.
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
			// 0x4 lies in both masks, so a new model makes the next pass re-read both flags and
			// re-register both observables.
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(3);
		requestRebind();
	}
}
