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
 * The same three variables as HomeHeaderModel. headerState is compared by value, and fragment and
 * vm only by being null or not.
 */
public final class HomeHeaderRadioModel extends l_2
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
        return 2131558462;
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
        // r returns false when the layout lacks that variable. The exception surfaces the mismatch
        // on the first full bind. The ids must match those used in E.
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
        if (!(lastModel instanceof HomeHeaderRadioModel)) {
            D(binding);
            return;
        }
        HomeHeaderRadioModel that = (HomeHeaderRadioModel) lastModel;
        // A same-type previous model is diffed, and only changed variables are pushed to the
        // binding.
        if (headerState_HomeHeaderState != null ? !headerState_HomeHeaderState.equals(that.headerState_HomeHeaderState) : that.headerState_HomeHeaderState != null) {
            binding.r(2, this.headerState_HomeHeaderState);
        }
        // View models are rebound only when one side is null and the other is not. This mirrors
        // equals.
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
        if (!(o instanceof HomeHeaderRadioModel)) return false;
        if (!super.equals(o)) return false;

        HomeHeaderRadioModel that = (HomeHeaderRadioModel) o;

        // Models with different non-null view models are equal when headerState matches.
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
        // Mirrors equals, with a view model contributing only 1 or 0. Example: base hash h, all
        // three null gives h*31^7.
        result = 31 * result + (headerState_HomeHeaderState != null ? headerState_HomeHeaderState.hashCode() : 0);
        result = 31 * result + (fragment_PlayerViewModel != null ? 1 : 0);
        result = 31 * result + (vm_PlayerStateViewModel != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "HomeHeaderRadioBindingModel_{" +
                "headerState=" + headerState_HomeHeaderState +
                ", fragment=" + fragment_PlayerViewModel +
                ", vm=" + vm_PlayerStateViewModel +
                "}" + super.toString();
    }
}
