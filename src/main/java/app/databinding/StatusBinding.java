package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import base.viewmodel.FavoriteStateSource;

/**
 * Databinding for a list with empty text and progress
 */

public abstract class StatusBinding extends androidx.databinding.ViewDataBinding {

	/**
	 * isFavorite drives emptyText and isPopupVisible drives progress in StatusBindingImpl. Set it
	 * through setViewModel so both values are re-read.
	 */
	protected FavoriteStateSource viewModel;

	@NonNull
	public final AppBarLayout appBar;

	@NonNull
	public final CoordinatorLayout coordinator;

	@NonNull
	public final EpoxyRecyclerView recycler;

	@NonNull
	public final TextView emptyText;

	@NonNull
	public final LinearProgressIndicator progress;

	public StatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
			AppBarLayout appBar,
			CoordinatorLayout coordinator,
			EpoxyRecyclerView recycler,
			TextView emptyText,
			LinearProgressIndicator progress) {
		super(bindingComponent, root, 2);

		this.appBar = appBar;
		this.coordinator = coordinator;
		this.recycler = recycler;
		this.emptyText = emptyText;
		this.progress = progress;
	}

	// With the field protected, Kotlin's binding.viewModel = ... goes through setViewModel, which
	// rebinds; a public field would be written directly and nothing would rebind.
	public FavoriteStateSource getViewModel() {
		return viewModel;
	}

	public abstract void setViewModel(FavoriteStateSource viewModel);
}
