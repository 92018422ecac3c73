package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

import p0.f_2;
import p0.l_2;

/**
 * Binds a single ShimmerFrameLayout with no variables and no observed fields, so a pass only
 * clears the flag.
 */
public final class ShimmerBinding extends l_2 {

    public long mDirtyFlags = -1L;

    public ShimmerBinding(f_2 bindingComponent, @NonNull View view) {
        Object[] mapBindings = l_2.j(view, 1, null);
        super(bindingComponent, view, 0);
        ((ShimmerFrameLayout) mapBindings[0]).setTag(null);
        q(view);
        synchronized (this) {
            // Bit 0 marks the initial pass, so h() reports exactly one pending pass.
            this.mDirtyFlags = 1;
        }
        m();
    }

    @Override
    public void f() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean h() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean k(int localIndex, int index, Object object) {
        return false;
    }

    @Override
    public boolean r(int variableId, Object object) {
        // Accepts any variable id and stores nothing.
        return true;
    }
}
