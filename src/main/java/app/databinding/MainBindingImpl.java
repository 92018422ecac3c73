/*
 * Shows or hides the top fragment container according to the main view model's loading flag.
 * Setting the model ORs in bit 0x2, a change of the observed flag ORs in bit 0x1 through
 * onFieldChange, and construction or invalidateAll set 0x4. The setter and invalidateAll request a
 * rebind themselves, while a true return from onFieldChange lets the base class do it.
 * executeBindings copies and clears the bits under the object's lock before reading the model, so
 * a change arriving mid-pass sets fresh bits for the next pass instead of being lost.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import it.garsatix.radiodeejay.presentation.ui.MainVM;

public final class MainBindingImpl extends MainBinding {
    /**
     * Holds slots 2 to 8 for untagged views. Slots 0 and 1, the root and the top fragment
     * container, are not listed here, and the constructor clears their tags.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362277, 2);
        sViewsWithIds.put(2131362349, 3);
        sViewsWithIds.put(2131362275, 4);
        sViewsWithIds.put(2131362376, 5);
        sViewsWithIds.put(2131362227, 6);
        sViewsWithIds.put(2131362364, 7);
        sViewsWithIds.put(2131361963, 8);
    }

    /**
     * Bit 0x1 means the loading flag changed, 0x2 the view model was set, and 0x4 a full
     * invalidate. The constructor replaces this initial -1 with 0x4.
     */
    public long mDirtyFlags = -1L;

    @Override
    public final void setViewModel(MainVM viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 3 is the id setVariable maps to the view model, so property listeners on this binding
        // hear of the new model.
        notifyPropertyChanged(3);
        requestRebind();
    }

    public MainBindingImpl(androidx.databinding.DataBindingComponent bindings, @NonNull View roots) {
        this(bindings, roots, androidx.databinding.ViewDataBinding.mapBindings(bindings, roots, 9, null, sViewsWithIds));
    }

    private MainBindingImpl(androidx.databinding.DataBindingComponent bindings, View roots, Object[] views) {
        super(bindings, roots, (BottomNavigationView) views[8],
                (CircularProgressIndicator) views[4],
                (WebView) views[2],
                (FragmentContainerView) views[1],
                (FragmentContainerView) views[3],
                (LinearLayout) views[5]);
        ImageView image6 = (ImageView) views[6];
        TextView text7 = (TextView) views[7];

        ((ConstraintLayout) views[0]).setTag(null);
        this.topFragmentContainer.setTag(null);
        setRootTag(roots);
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MainVM viewModel = this.mViewModel;
        int viewModelLoadingFlagViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.ObservableField viewModelLoadingFlag = (viewModel != null) ? viewModel.loadingFlag : null;
            // Registers the field in slot 0, so a later change calls onFieldChange with id 0 and
            // marks bit 0x1.
            this.updateRegistration(0, viewModelLoadingFlag);
            Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingFlag = (viewModelLoadingFlag != null) ? (Boolean) viewModelLoadingFlag.get() : null;
            // A null model, a null field or a null value all unbox to false, which hides the
            // container.
            boolean viewModelLoadingFlagUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingFlag);
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelLoadingFlagUnboxed) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // For example, a loadingFlag holding true gives VISIBLE, and one holding false or null
            // gives GONE. Bits 0x8 and 0x10 set above are not read again in this pass.
            viewModelLoadingFlagViewVISIBLEViewGONE = viewModelLoadingFlagUnboxed ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.topFragmentContainer.setVisibility(viewModelLoadingFlagViewVISIBLEViewGONE);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoadingFlag((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoadingFlag(androidx.databinding.ObservableField ViewModelLoadingFlag, int fieldId) {
        // An ObservableField reports a value change with field id 0, so only that id dirties bit
        // 0x1 and returns true, which makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 3:
                setViewModel((MainVM) variable);
                return true;
        }
        return false;
    }
}
