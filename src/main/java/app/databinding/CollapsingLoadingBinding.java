/*
 * Shows or hides a message and a progress indicator from two boolean observable fields of a
 * FavoriteStateSource. setState stores the source, sets a dirty bit and schedules a pass.
 * executeBindings reads the fields, registers them for observation and sets each view's
 * visibility. onFieldChange turns a later change of either field into its own dirty bit. In
 * dirtyFlags, bit 1 is isFavorite, 2 is isPopupVisible, 4 is the state variable and 8 is a full
 * refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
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

import app.livedata.OneShotLiveData;

import base.viewmodel.FavoriteStateSource;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import it.garsatix.radiodeejay.R;

public final class CollapsingLoadingBinding extends CollapsingLoadingBindingBase {
    public static final SparseIntArray VIEW_ID_MAP;

    public long dirtyFlags;

    static {
        SparseIntArray view_id_map = new SparseIntArray();
        VIEW_ID_MAP = view_id_map;
        view_id_map.put(R.id.status, 4);
        view_id_map.put(R.id.list, 5);
        view_id_map.put(R.id.app_bar, 6);
        view_id_map.put(R.id.collapsing_toolbar, 7);
        view_id_map.put(R.id.image, 8);
        view_id_map.put(R.id.toolbar, 9);
        view_id_map.put(R.id.action_fab, 10);
    }

    public CollapsingLoadingBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, VIEW_ID_MAP));
    }

    private CollapsingLoadingBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, (AppBarLayout) mapBindings[6], (CollapsingToolbarLayout) mapBindings[7], (CoordinatorLayout) mapBindings[0], (AppCompatImageView) mapBindings[8], (EpoxyRecyclerView) mapBindings[5], (TextView) mapBindings[2], (CircularProgressIndicator) mapBindings[1], (MaterialToolbar) mapBindings[9]);
        this.dirtyFlags = -1L;
        this.coordinator.setTag(null);
        Object obj = mapBindings[3];
        if (obj != null) {
            ViewBindings.requireViews((View) obj);
        }
        this.message.setTag(null);
        this.progress.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Bit 8 lies in both masks 13 and 14, so the first pass updates both views.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    /** Marks every binding dirty, as the first pass does, and schedules a pass. */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            // The flags are read and cleared under the lock, so a change that arrives during the
            // pass sets new bits for the next one.
            this.dirtyFlags = 0L;
        }
        FavoriteStateSource favoriteStateSource = this.state;
        int i = 0;
        int i2 = 0;
        if ((j & 15) != 0) {
            // 13 is 8|4|1: the message is recomputed on a full refresh, a new state or an
            // isFavorite change. For example, if only bit 1 is set, 1&13=1 and 1&14=0, so only the
            // message is touched.
            if ((j & 13) != 0) {
                ObservableField isFavorite = favoriteStateSource != null ? favoriteStateSource.getIsFavorite() : null;
                // Registers the field under local id 0, which onFieldChange maps to bit 1.
                updateRegistration(0, isFavorite);
                // safeUnbox turns null into false, so a null state or a null field hides the view.
                boolean unbox = ViewDataBinding.safeUnbox(isFavorite != null ? (Boolean) isFavorite.get() : null);
                if ((j & 13) != 0) {
                    j |= unbox ? 128L : 64L;
                }
                // 0 is View.VISIBLE and 8 is View.GONE.
                i = unbox ? 0 : 8;
            }
            // 14 is 8|4|2, the same rule applied to the popup flag and the progress indicator.
            if ((j & 14) != 0) {
                ObservableField isPopupVisible = favoriteStateSource != null ? favoriteStateSource.getIsPopupVisible() : null;
                updateRegistration(1, isPopupVisible);
                boolean unbox2 = ViewDataBinding.safeUnbox(isPopupVisible != null ? (Boolean) isPopupVisible.get() : null);
                if ((j & 14) != 0) {
                    j |= unbox2 ? 32L : 16L;
                }
                i2 = unbox2 ? 0 : 8;
            }
        }
        if ((j & 13) != 0) {
            this.message.setVisibility(i);
        }
        if ((j & 14) != 0) {
            this.progress.setVisibility(i2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Local id 0 (isFavorite) sets bit 1 and local id 1 (isPopupVisible) sets bit 2. Only
        // property id 0 counts, and any other combination returns false, so no rebind is requested
        // for it.
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            OneShotLiveData oneShotLiveData = (OneShotLiveData) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        OneShotLiveData oneShotLiveData2 = (OneShotLiveData) obj;
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // 3 is the id of the state variable; any other id returns false.
        if (3 != i) {
            return false;
        }
        setState((FavoriteStateSource) obj);
        return true;
    }

    @Override
    public void setState(FavoriteStateSource favoriteStateSource) {
        this.state = favoriteStateSource;
        synchronized (this) {
            // Bit 4 lies in both masks, so a new source recomputes both views.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
}
