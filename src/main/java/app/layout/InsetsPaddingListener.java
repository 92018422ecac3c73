package app.layout;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

public final class InsetsPaddingListener implements ViewUtils.OnApplyWindowInsetsListener {
    @Override
    @NonNull
    public final WindowInsetsCompat onApplyWindowInsets(View view, @NonNull WindowInsetsCompat windowInsetsCompat, @NonNull ViewUtils.RelativePadding padding) {
        // Changes the passed padding in place, so the same fields are later sent to
        // setPaddingRelative.
        padding.bottom += windowInsetsCompat.getSystemWindowInsetBottom();
        // In right-to-left layouts the start side is the right inset
        boolean isRtl = view.getLayoutDirection() == 1;
        int leftInset = windowInsetsCompat.getSystemWindowInsetLeft();
        int rightInset = windowInsetsCompat.getSystemWindowInsetRight();
        padding.start += isRtl ? rightInset : leftInset;
        padding.end += isRtl ? leftInset : rightInset;
        // Relative order is start, top, end, bottom; top is passed through unchanged.
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
        // Returns the same insets object it was given.
        return windowInsetsCompat;
    }
}
