/*
 * Gives typed access to a layout made of an app bar and an Epoxy recycler inside a coordinator. A
 * subclass locates the three views and passes them to the constructor, which stores them in final
 * fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Databinding for a list inside a coordinator layout
 */

public abstract class CoordinatorListBinding extends androidx.databinding.ViewDataBinding {

	@NonNull
	public final AppBarLayout appBar;

	@NonNull
	public final CoordinatorLayout coordinator;

	@NonNull
	public final EpoxyRecyclerView recycler;
	public CoordinatorListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
			AppBarLayout appBar,
			CoordinatorLayout coordinator,
			EpoxyRecyclerView recycler) {
		// No observed local fields are reserved, because nothing here is data-bound.
		super(bindingComponent, root, 0);

		this.appBar = appBar;
		this.coordinator = coordinator;
		this.recycler = recycler;
	}
}
