/*
 * Epoxy data-binding model for a header placeholder row that sets no layout variables. Identity,
 * equality and hash all defer to the base model, so instances differ only by id. Both bind hooks
 * check that the model was not changed after being added to a controller. The id overloads return
 * this type for chaining.
 */
package app.models;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public final class HeaderShimmerModel extends DataBindingEpoxyModel
        implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        return 2131558460;
    }

    @Override
    public final void handlePostBind(DataBindingHolder object, int position) {
        DataBindingHolder holder = (DataBindingHolder) object;
        // Runs after binding and fails if the state differs from the one recorded when the model
        // was added.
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
        // Adds the model through the base class, then registers it for the debug checks done in
        // the pre- and post-bind hooks.
        addWithDebugValidation(controller);
    }

    @Override
    public final void unbind(DataBindingHolder holder) {
        super.unbind((DataBindingHolder) holder);
    }

    /**
     * No variables to set, so a full bind and a rebind against a model of another type both leave
     * the binding untouched.
     */
    @Override
    public final void setDataBindingVariables(ViewDataBinding binding) {
    }

    @Override
    public final void setDataBindingVariables(ViewDataBinding binding, EpoxyModel lastModel) {
        if (!(lastModel instanceof HeaderShimmerModel)) {
            setDataBindingVariables(binding);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HeaderShimmerModel)) return false;
        // Beyond the type test, equality is exactly super.equals; no fields of this class take
        // part.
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
        return "HeaderShimmerBindingModel_{}" + super.toString();
    }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    @Override
    public HeaderShimmerModel id(Number... ids) { super.id(ids); return this; }

    @Override
    public HeaderShimmerModel id(long id1, long id2) { super.id(id1, id2); return this; }

    @Override
    public HeaderShimmerModel id(CharSequence key) { super.id(key); return this; }

    @Override
    public HeaderShimmerModel id(CharSequence key, CharSequence... otherKeys) { super.id(key, otherKeys); return this; }

    @Override
    public HeaderShimmerModel id(CharSequence key, long id) { super.id(key, id); return this; }
}
