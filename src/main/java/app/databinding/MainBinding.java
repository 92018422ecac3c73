/*
 * Declares the views of the main screen layout and its one view-model variable, and leaves the
 * binding logic to a subclass. The constructor stores the views the subclass picked from the
 * mapped tree and tells the base class to track one observable. setViewModel is abstract so the
 * subclass can both store the model and schedule a rebind; setVm and the other accessors give
 * MainActivity its names for these members. inflate builds the binding from the layout without a
 * parent.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import it.garsatix.radiodeejay.presentation.ui.MainVM;

public abstract class MainBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Assigned 0 in the static block and not read anywhere in this file.
     */
    public static final int DEFAULT_VALUE;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final WebView webView;

    @NonNull
    public final FragmentContainerView topFragmentContainer;

    @NonNull
    public final FragmentContainerView bottomFragmentContainer;

    @NonNull
    public final LinearLayout contentLayout;

    public MainVM mViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public MainBinding(androidx.databinding.DataBindingComponent bindings, View root,
            BottomNavigationView bottomNavigation,
            CircularProgressIndicator progressIndicator, WebView webView,
            FragmentContainerView topFragmentContainer, FragmentContainerView bottomFragmentContainer,
            LinearLayout contentLayout) {
        // The 1 is how many observables the base class tracks; MainBindingImpl registers the
        // loading flag in that single slot, id 0.
        super(bindings, root, 1);
        this.bottomNavigation = bottomNavigation;
        this.progressIndicator = progressIndicator;
        this.webView = webView;
        this.topFragmentContainer = topFragmentContainer;
        this.bottomFragmentContainer = bottomFragmentContainer;
        this.contentLayout = contentLayout;
    }

    public abstract void setViewModel(MainVM viewModel);

    // The names MainActivity reads the views and the variable by.
    public BottomNavigationView getBottomNav() { return bottomNavigation; }

    public LinearLayout getOverlayView() { return contentLayout; }

    public MainVM getVm() { return mViewModel; }

    /**
     * Goes through setViewModel, so the subclass sets its dirty bit and requests a rebind rather
     * than only storing the model.
     */
    public void setVm(MainVM viewModel) { setViewModel(viewModel); }

    public static MainBinding inflate(android.view.LayoutInflater inflater) {
        // A null parent with attach false leaves the root unattached, so the caller must add the
        // binding's root view to the screen itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, it.garsatix.radiodeejay.R.layout.activity_main, null, false);
    }

}
