/*
 * Abstract base that holds a coordinator root, a ViewPager2 and a TabLayout handed in by a
 * subclass. It reserves no observed-field slots.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TabsBaseBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Parameters are assigned by position: the first fills coordinatorLayout, the second viewPager
     * and the third tabLayout.
     */
    public TabsBaseBinding(DataBindingComponent bindingComponent, View root_,
                              CoordinatorLayout BlurImageView, ViewPager2 blurBackground, TabLayout placeholder) {
        super(bindingComponent, root_, 0);
        this.coordinatorLayout = BlurImageView;
        this.viewPager = blurBackground;
        this.tabLayout = placeholder;
    }
}
