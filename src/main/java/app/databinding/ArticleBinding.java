/*
 * Holds typed references to the article screen's views (app bar, collapsing toolbar, coordinator,
 * header image, toolbar and a nested-scroll web view) so callers reach them without view lookups.
 * Every field is final and is set once in the constructor, which a concrete subclass calls after
 * it has located the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import it.garsatix.radiodeejay.presentation.ui.common.widget.NestedScrollWebView;

/**
 * Databinding for article
 */

public abstract class ArticleBinding extends androidx.databinding.ViewDataBinding {

	@NonNull
	public final AppBarLayout appBar;

	@NonNull
	public final CollapsingToolbarLayout collapsingToolbar;

	@NonNull
	public final CoordinatorLayout coordinator;

	@NonNull
	public final AppCompatImageView image;

	@NonNull
	public final MaterialToolbar toolbar;

	@NonNull
	public final NestedScrollWebView webView;

	public ArticleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
			AppBarLayout appBar,
			CollapsingToolbarLayout collapsingToolbar,
			CoordinatorLayout coordinator,
			AppCompatImageView image,
			MaterialToolbar toolbar,
			NestedScrollWebView webView) {
		// Zero observed local fields: this layout binds no observable data, so nothing is
		// registered for change callbacks.
		super(bindingComponent, root, 0);

		this.appBar = appBar;
		this.collapsingToolbar = collapsingToolbar;
		this.coordinator = coordinator;
		this.image = image;
		this.toolbar = toolbar;
		this.webView = webView;
	}
}
