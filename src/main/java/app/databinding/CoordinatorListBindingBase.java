/*
 * Holds the typed views of a coordinator layout with an app bar, a header image and an Epoxy list,
 * for CollapsingListBinding to fill; it has no binding variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorListBindingBase extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final EpoxyRecyclerView list;

    public CoordinatorListBindingBase(DataBindingComponent bindingComponent, View view, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, AppCompatImageView appCompatImageView, EpoxyRecyclerView epoxyRecyclerView) {
        // Zero observed fields, since this layout binds no data; the four views are stored as
        // given, with no null checks.
        super(bindingComponent, view, 0);
        this.appBar = appBarLayout;
        this.coordinator = coordinatorLayout;
        this.image = appCompatImageView;
        this.list = epoxyRecyclerView;
    }
}
