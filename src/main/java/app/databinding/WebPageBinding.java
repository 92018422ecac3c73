/*
 * Holds typed references to a web page layout's app bar, coordinator and web view, set once by the
 * constructor that a subclass calls after finding the views.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Databinding for web page
 */

public abstract class WebPageBinding extends androidx.databinding.ViewDataBinding {

	@NonNull
	public final AppBarLayout appBar;

	@NonNull
	public final CoordinatorLayout coordinator;

	@NonNull
	public final WebView webView;

	public WebPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
			AppBarLayout appBar,
			CoordinatorLayout coordinator,
			WebView webView) {
		// Zero observed local fields, since no data is bound.
		super(bindingComponent, root, 0);

		this.appBar = appBar;
		this.coordinator = coordinator;
		this.webView = webView;
	}
}
