/*
 * Epoxy data-binding model for the radio variant of the home header row, carrying a header state
 * and two view models into layout variables. A first bind sets all three variables and throws when
 * the layout lacks one. Rebinding over an earlier instance of this class touches only the changed
 * variables. The header state is compared by value, the view models only by null-ness, and equals,
 * hashCode and rebinding share that rule.
 */
package app.models;

import app.home.HomeHeaderState;

import app.ui.base.PlayerViewModel;

import base.viewmodel.PlayerStateViewModel;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public final class HomeHeaderRadioModel extends DataBindingEpoxyModel
        implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {

    /**
     * Value-compared through equals everywhere it is checked. Two nulls match, while null against
     * non-null does not.
     */
    public HomeHeaderState headerState_HomeHeaderState;
    /**
     * Checked only for null or non-null, so swapping in a different instance does not make the
     * model unequal or trigger a rebind of variable 1.
     */
    public PlayerViewModel fragment_PlayerViewModel;
    public PlayerStateViewModel vm_PlayerStateViewModel;

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        return 2131558462;
    }

    @Override
    public final void handlePostBind(DataBindingHolder object, int position) {
        DataBindingHolder holder = (DataBindingHolder) object;
        // Runs after bind and throws if the state now differs from the one recorded at add time.
        // The view models are judged only by presence.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder viewHolder, DataBindingHolder object, int position) {
        DataBindingHolder holder = (DataBindingHolder) object;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Adding through super comes first, and debug validation is then set up for the bind-time
        // checks.
        addWithDebugValidation(controller);
    }

    @Override
    public final void unbind(DataBindingHolder holder) {
        super.unbind((DataBindingHolder) holder);
    }

    @Override
    public final void setDataBindingVariables(ViewDataBinding binding) {
        // setVariable returns false when the layout lacks that variable. The exception surfaces the mismatch
        // on the first full bind. The ids must match those used in the diffing setDataBindingVariables.
        if (!binding.setVariable(2, headerState_HomeHeaderState)) {
            throw new IllegalStateException("The attribute headerState was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(1, fragment_PlayerViewModel)) {
            throw new IllegalStateException("The attribute fragment was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(3, vm_PlayerStateViewModel)) {
            throw new IllegalStateException("The attribute vm was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    @Override
    public final void setDataBindingVariables(ViewDataBinding binding, EpoxyModel lastModel) {
        // With no previous model of this class, which includes null, every variable is set through
        // the checked full bind.
        if (!(lastModel instanceof HomeHeaderRadioModel)) {
            setDataBindingVariables(binding);
            return;
        }
        HomeHeaderRadioModel that = (HomeHeaderRadioModel) lastModel;
        // Example: an earlier state equal to this one leaves variable 2 alone, while any
        // difference, including null against non-null, sets it again.
        if (headerState_HomeHeaderState != null ? !headerState_HomeHeaderState.equals(that.headerState_HomeHeaderState) : that.headerState_HomeHeaderState != null) {
            binding.setVariable(2, this.headerState_HomeHeaderState);
        }
        if ((this.fragment_PlayerViewModel == null) != (that.fragment_PlayerViewModel == null)) {
            binding.setVariable(1, this.fragment_PlayerViewModel);
        }
        if ((this.vm_PlayerStateViewModel == null) != (that.vm_PlayerStateViewModel == null)) {
            binding.setVariable(3, this.vm_PlayerStateViewModel);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeHeaderRadioModel)) return false;
        if (!super.equals(o)) return false;

        HomeHeaderRadioModel that = (HomeHeaderRadioModel) o;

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
        // The header state contributes its own hash, and each view model contributes 1 or 0 for
        // presence. This mirrors equals, so equal models always hash equally.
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

    // Setters under the attribute names the controllers set (generated model style).
    public HomeHeaderRadioModel headerState(HomeHeaderState headerState) {
        // Each setter calls onMutation first, which lets the base model throw when the model is
        // already part of a controller.
        onMutation();
        this.headerState_HomeHeaderState = headerState;
        return this;
    }

    public HomeHeaderRadioModel fragment(PlayerViewModel fragment) {
        onMutation();
        this.fragment_PlayerViewModel = fragment;
        return this;
    }

    public HomeHeaderRadioModel vm(PlayerStateViewModel vm) {
        onMutation();
        this.vm_PlayerStateViewModel = vm;
        return this;
    }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    @Override
    public HomeHeaderRadioModel id(Number... ids) { super.id(ids); return this; }

    @Override
    public HomeHeaderRadioModel id(long id1, long id2) { super.id(id1, id2); return this; }

    @Override
    public HomeHeaderRadioModel id(CharSequence key) { super.id(key); return this; }

    @Override
    public HomeHeaderRadioModel id(CharSequence key, CharSequence... otherKeys) { super.id(key, otherKeys); return this; }

    @Override
    public HomeHeaderRadioModel id(CharSequence key, long id) { super.id(key, id); return this; }
}
