/*
 * Gives typed access to the list screen's views: app bar, coordinator, logo image, Epoxy recycler
 * and toolbar. A concrete subclass finds the views and passes them to the constructor, which
 * stores each one in a final field that never changes afterwards.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Databinding for list
 */

public abstract class ListBinding extends androidx.databinding.ViewDataBinding {

	@NonNull
	public final AppBarLayout appBar;

	@NonNull
	public final CoordinatorLayout coordinator;

	@NonNull
	public final AppCompatImageView logo;

	@NonNull
	public final EpoxyRecyclerView recycler;

	@NonNull
	public final MaterialToolbar toolbar;

	public ListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
			AppBarLayout appBar,
			CoordinatorLayout coordinator,
			AppCompatImageView logo,
			EpoxyRecyclerView recycler,
			MaterialToolbar toolbar) {
		// Zero observed local fields, so this binding never receives field-change callbacks.
		super(bindingComponent, root, 0);

		this.appBar = appBar;
		this.coordinator = coordinator;
		this.logo = logo;
		this.recycler = recycler;
		this.toolbar = toolbar;
	}
}
