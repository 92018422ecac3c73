/*
 * Declares typed view references for the search screen (app bar, coordinator, recycler, progress
 * bar, search field and toolbar) plus a viewModel variable. The concrete subclass stores the model
 * through setViewModel and binds the progress bar's visibility to the model's popup flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import base.viewmodel.FavoriteStateSource;

/**
 * Databinding for search
 */

public abstract class SearchBinding extends androidx.databinding.ViewDataBinding {

	/**
	 * Public field: writing it directly skips setViewModel, so no dirty bit is set and no rebind
	 * is requested.
	 */
	public FavoriteStateSource viewModel;

	@NonNull
	public final AppBarLayout appBar;

	@NonNull
	public final CoordinatorLayout coordinator;

	@NonNull
	public final EpoxyRecyclerView recycler;

	@NonNull
	public final LinearProgressIndicator progress;

	@NonNull
	public final AppCompatEditText searchText;

	@NonNull
	public final MaterialToolbar toolbar;

	public SearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
			AppBarLayout appBar,
			CoordinatorLayout coordinator,
			EpoxyRecyclerView recycler,
			LinearProgressIndicator progress,
			AppCompatEditText searchText,
			MaterialToolbar toolbar) {
		// One observed local field slot, which holds the model's popup-visible observable.
		super(bindingComponent, root, 1);

		this.appBar = appBar;
		this.coordinator = coordinator;
		this.recycler = recycler;
		this.progress = progress;
		this.searchText = searchText;
		this.toolbar = toolbar;
	}

	public abstract void setViewModel(FavoriteStateSource viewModel);
}
