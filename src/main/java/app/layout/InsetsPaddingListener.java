package app.layout;

import android.view.View;

import androidx.annotation.NonNull;

import c0.d0_2;

import t5.n_2;

public final class InsetsPaddingListener implements n_2.b_2 {
    @Override
    @NonNull
    public final d0_2 a(View view, @NonNull d0_2 windowInsetsCompat, @NonNull n_2.c_2 padding) {
        // Changes the passed padding in place, so the same fields are later sent to
        // setPaddingRelative.
        padding.d += windowInsetsCompat.a();
        // In right-to-left layouts the start side is the right inset
        boolean isRtl = view.getLayoutDirection() == 1;
        int leftInset = windowInsetsCompat.b();
        int rightInset = windowInsetsCompat.c();
        padding.a += isRtl ? rightInset : leftInset;
        padding.c += isRtl ? leftInset : rightInset;
        // Relative order is start, top, end, bottom; b is passed through unchanged.
        view.setPaddingRelative(padding.a, padding.b, padding.c, padding.d);
        // Returns the same insets object it was given.
        return windowInsetsCompat;
    }
}
