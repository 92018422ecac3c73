/*
 * Navigation bar item view that only supplies fixed resource ids for its default margin and its
 * item layout to the Material superclass.
 */
package app.layout;

import android.content.Context;

public final class ItemLayoutSpec extends com.google.android.material.navigation.NavigationBarItemView {

    public ItemLayoutSpec(Context context) {
        super(context);
    }

    @Override
    public int getItemDefaultMarginResId() {
        return 2131165319;
    }

    @Override
    public int getItemLayoutResId() {
        return 2131558438;
    }
}
