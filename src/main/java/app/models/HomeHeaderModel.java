package app.models;

import app.home.HomeHeaderState;

import app.ui.base.PlayerViewModel;

import base.viewmodel.PlayerStateViewModel;

import com.airbnb.epoxy.G_2;
import com.airbnb.epoxy.l_2;
import com.airbnb.epoxy.r_2;
import com.airbnb.epoxy.u;
import com.airbnb.epoxy.w_2;

/**
 * A binding model with three variables. headerState is compared by value, while fragment and vm
 * are compared only by whether they are null.
 */
public final class HomeHeaderModel extends l_2
        implements G_2<l_2.a_2> {

    public HomeHeaderState headerState_HomeHeaderState;
    public PlayerViewModel fragment_PlayerViewModel;
    public PlayerStateViewModel vm_PlayerStateViewModel;

    @Override
    public final w_2 n(long id) {
        super.n(id);
        return this;
    }

    @Override
    public final int k() {
        return 2131558461;
    }

    @Override
    public final void a(int position, Object object) {
        a_2 holder = (a_2) object;
        x(position, "The model was changed during the bind call.");
    }

    @Override
    public final void b(int position, Object object) {
        a_2 holder = (a_2) object;
        x(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void c(r_2 controller) {
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final void w(u holder) {
        super.F((a_2) holder);
    }

    @Override
    public final void w(Object holder) {
        super.F((a_2) holder);
    }

    @Override
    public final void D(p0.l_2 binding) {
        // r returns false when the layout has no variable for that id. The throw turns a layout
        // mismatch into a failure at the first full bind. Each id must stay paired with the same
        // field in E.
        if (!binding.r(2, headerState_HomeHeaderState)) {
            throw new IllegalStateException("The attribute headerState was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.r(1, fragment_PlayerViewModel)) {
            throw new IllegalStateException("The attribute fragment was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.r(3, vm_PlayerStateViewModel)) {
            throw new IllegalStateException("The attribute vm was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    @Override
    public final void E(p0.l_2 binding, w_2 lastModel) {
        if (!(lastModel instanceof HomeHeaderModel)) {
            D(binding);
            return;
        }
        HomeHeaderModel that = (HomeHeaderModel) lastModel;
        // When the previous model has the same type, only variables that differ are rebound.
        if (headerState_HomeHeaderState != null ? !headerState_HomeHeaderState.equals(that.headerState_HomeHeaderState) : that.headerState_HomeHeaderState != null) {
            binding.r(2, this.headerState_HomeHeaderState);
        }
        // Only presence is compared, matching equals. Going from one non-null instance to another
        // does not call r.
        if ((this.fragment_PlayerViewModel == null) != (that.fragment_PlayerViewModel == null)) {
            binding.r(1, this.fragment_PlayerViewModel);
        }
        if ((this.vm_PlayerStateViewModel == null) != (that.vm_PlayerStateViewModel == null)) {
            binding.r(3, this.vm_PlayerStateViewModel);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeHeaderModel)) return false;
        if (!super.equals(o)) return false;

        HomeHeaderModel that = (HomeHeaderModel) o;

        // Two models holding different non-null view models still compare equal if headerState
        // matches.
        if (headerState_HomeHeaderState != null ? !headerState_HomeHeaderState.equals(that.headerState_HomeHeaderState) : that.headerState_HomeHeaderState != null)
            return false;
        if ((this.fragment_PlayerViewModel == null) != (that.fragment_PlayerViewModel == null))
            return false;
        if ((this.vm_PlayerStateViewModel == null) != (that.vm_PlayerStateViewModel == null))
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // 923521 == 31^4
        int result = super.hashCode() * 923521;
        // Follows equals: headerState adds its hash, and each view model adds 1 or 0. Example:
        // base hash h, headerState null, both view models set gives h*31^7 + 32, with int overflow
        // wrapping.
        result = 31 * result + (headerState_HomeHeaderState != null ? headerState_HomeHeaderState.hashCode() : 0);
        result = 31 * result + (fragment_PlayerViewModel != null ? 1 : 0);
        result = 31 * result + (vm_PlayerStateViewModel != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "HomeHeaderBindingModel_{" +
                "headerState=" + headerState_HomeHeaderState +
                ", fragment=" + fragment_PlayerViewModel +
                ", vm=" + vm_PlayerStateViewModel +
                "}" + super.toString();
    }
}
