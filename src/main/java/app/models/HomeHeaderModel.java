/*
 * Epoxy data-binding model for the home header row, passing a header state and two view models
 * into layout variables. A full bind sets all three and throws if the layout lacks any of them. A
 * rebind against a previous instance of this class resets only the variables that differ. The
 * header state is compared by equals and the two view models only by whether they are null, and
 * equals, hashCode and the rebind check all follow that same rule.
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

public final class HomeHeaderModel extends DataBindingEpoxyModel
        implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {

    /**
     * Compared by value in equals, hashCode and rebind. A null value equals only another null.
     */
    public HomeHeaderState headerState_HomeHeaderState;
    /**
     * Only presence counts in equals, hashCode and rebind, so replacing one non-null instance with
     * another is invisible to them.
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
        return 2131558461;
    }

    @Override
    public final void handlePostBind(DataBindingHolder object, int position) {
        DataBindingHolder holder = (DataBindingHolder) object;
        // Fails if the model no longer matches the state recorded when it was added. The view
        // models count only by presence here as well, since the check uses the same hash.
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
        // The base add comes first. addWithDebugValidation then records the state that the bind
        // hooks compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public final void unbind(DataBindingHolder holder) {
        super.unbind((DataBindingHolder) holder);
    }

    @Override
    public final void setDataBindingVariables(ViewDataBinding binding) {
        // setVariable returns false when the layout has no variable for that id. The throw turns a layout
        // mismatch into a failure at the first full bind. Each id must stay paired with the same
        // field in the diffing setDataBindingVariables.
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
        // A previous model of another type, or a null one, gets a full bind, so its
        // missing-variable exceptions apply there too.
        if (!(lastModel instanceof HomeHeaderModel)) {
            setDataBindingVariables(binding);
            return;
        }
        HomeHeaderModel that = (HomeHeaderModel) lastModel;
        // Example: a previous null state and a new non-null one differ, so variable 2 is set
        // again. Two equal non-null states skip the call.
        if (headerState_HomeHeaderState != null ? !headerState_HomeHeaderState.equals(that.headerState_HomeHeaderState) : that.headerState_HomeHeaderState != null) {
            binding.setVariable(2, this.headerState_HomeHeaderState);
        }
        // Only presence is compared, matching equals. Going from one non-null instance to another
        // does not call setVariable.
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
        if (!(o instanceof HomeHeaderModel)) return false;
        if (!super.equals(o)) return false;

        HomeHeaderModel that = (HomeHeaderModel) o;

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
        // The header state hashes by value, and each view model adds 1 if present and 0 if not.
        // Models that are equal therefore always get equal hashes.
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

    // Setters under the attribute names the controllers set (generated model style).
    public HomeHeaderModel headerState(HomeHeaderState headerState) {
        // onMutation runs before the write so that the base model can throw if this model was
        // already added to a controller.
        onMutation();
        this.headerState_HomeHeaderState = headerState;
        return this;
    }

    public HomeHeaderModel fragment(PlayerViewModel fragment) {
        onMutation();
        this.fragment_PlayerViewModel = fragment;
        return this;
    }

    public HomeHeaderModel vm(PlayerStateViewModel vm) {
        onMutation();
        this.vm_PlayerStateViewModel = vm;
        return this;
    }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    @Override
    public HomeHeaderModel id(Number... ids) { super.id(ids); return this; }

    @Override
    public HomeHeaderModel id(long id1, long id2) { super.id(id1, id2); return this; }

    @Override
    public HomeHeaderModel id(CharSequence key) { super.id(key); return this; }

    @Override
    public HomeHeaderModel id(CharSequence key, CharSequence... otherKeys) { super.id(key, otherKeys); return this; }

    @Override
    public HomeHeaderModel id(CharSequence key, long id) { super.id(key, id); return this; }
}
