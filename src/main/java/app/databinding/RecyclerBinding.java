/*
 * Holds a single Epoxy recycler view reference, set once by the constructor that a subclass calls
 * after finding it; no observed fields are reserved.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;

/**
 * Databinding for recycler
 */

public abstract class RecyclerBinding extends androidx.databinding.ViewDataBinding {


	@NonNull
	public final EpoxyRecyclerView recycler;
	public RecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
			EpoxyRecyclerView recycler) {
		super(bindingComponent, root, 0);

		this.recycler = recycler;
	}
}
