package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;

/**
 * Databinding for recycler
 */

public abstract class RecyclerBinding extends p0.l_2 {


	/**
	 * The only view here. No variables are bound.
	 */
	@NonNull
	public final EpoxyRecyclerView recycler;
	public RecyclerBinding(p0.f_2 bindingComponent, View root,
			EpoxyRecyclerView recycler) {
		super(bindingComponent, root, 0);

		this.recycler = recycler;
	}
}
