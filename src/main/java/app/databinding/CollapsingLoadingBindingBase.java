/*
 * Holds the typed views of the collapsing loading layout and its one variable, a
 * FavoriteStateSource, for CollapsingLoadingBinding to fill and observe. The constructor only
 * stores the views it is given. setState is left to the subclass, which also schedules the rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import base.viewmodel.FavoriteStateSource;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CollapsingLoadingBindingBase extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final EpoxyRecyclerView list;
    /**
     * Visible only while the state's isFavorite field is true.
     */
    @NonNull
    public final TextView message;
    /**
     * Visible only while the state's isPopupVisible field is true.
     */
    @NonNull
    public final CircularProgressIndicator progress;
    @NonNull
    public final MaterialToolbar toolbar;
    /**
     * May be null; the subclass then treats both flags as false and hides both views.
     */
    public FavoriteStateSource state;

    public CollapsingLoadingBindingBase(DataBindingComponent bindingComponent, View view, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, CoordinatorLayout coordinatorLayout, AppCompatImageView appCompatImageView, EpoxyRecyclerView epoxyRecyclerView, TextView textView, CircularProgressIndicator circularProgressIndicator, MaterialToolbar materialToolbar) {
        // 2 is the number of observed fields, matching the registrations the subclass makes at
        // local ids 0 and 1.
        super(bindingComponent, view, 2);
        this.appBar = appBarLayout;
        this.collapsingToolbar = collapsingToolbarLayout;
        this.coordinator = coordinatorLayout;
        this.image = appCompatImageView;
        this.list = epoxyRecyclerView;
        this.message = textView;
        this.progress = circularProgressIndicator;
        this.toolbar = materialToolbar;
    }

    public abstract void setState(FavoriteStateSource favoriteStateSource);
}
