/*
 * Epoxy data-binding model for a placeholder row that binds no variables of its own. Its equality
 * and hash come wholly from the base model, so two instances with the same id compare equal. The
 * bind hooks only check that the model has not changed since it was added to a controller. The id
 * overloads return this type so calls can chain.
 */
package app.models;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public final class DetailDescriptionShimmerModel extends DataBindingEpoxyModel
        implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        return 2131558459;
    }

    @Override
    public final void handlePostBind(DataBindingHolder object, int position) {
        DataBindingHolder holder = (DataBindingHolder) object;
        // After-bind check: fails if the model's state no longer matches what was recorded when it
        // was added to the controller.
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
        // super.addTo adds the model first. addWithDebugValidation then lets the base model record
        // the state that both bind hooks check against.
        addWithDebugValidation(controller);
    }

    @Override
    public final void unbind(DataBindingHolder holder) {
        super.unbind((DataBindingHolder) holder);
    }

    /**
     * Empty because this model sets no layout variables. The diffing overload below calls it only
     * when the previous model is another type, so a rebind does nothing either way.
     */
    @Override
    public final void setDataBindingVariables(ViewDataBinding binding) {
    }

    @Override
    public final void setDataBindingVariables(ViewDataBinding binding, EpoxyModel lastModel) {
        if (!(lastModel instanceof DetailDescriptionShimmerModel)) {
            setDataBindingVariables(binding);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DetailDescriptionShimmerModel)) return false;
        // All equality comes from super.equals, since the class adds no fields, and hashCode
        // likewise scales only the base hash.
        if (!super.equals(o)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // 923521 == 31^4
        return super.hashCode() * 923521;
    }

    @Override
    public final String toString() {
        return "DetailDescriptionShimmerBindingModel_{}" + super.toString();
    }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    @Override
    public DetailDescriptionShimmerModel id(Number... ids) { super.id(ids); return this; }

    @Override
    public DetailDescriptionShimmerModel id(long id1, long id2) { super.id(id1, id2); return this; }

    @Override
    public DetailDescriptionShimmerModel id(CharSequence key) { super.id(key); return this; }

    @Override
    public DetailDescriptionShimmerModel id(CharSequence key, CharSequence... otherKeys) { super.id(key, otherKeys); return this; }

    @Override
    public DetailDescriptionShimmerModel id(CharSequence key, long id) { super.id(key, id); return this; }
}
