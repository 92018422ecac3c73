/*
 * Epoxy data-binding model for a single placeholder item with no bound variables. Equality and
 * hash rely only on the base model, so the id alone tells instances apart. The pre- and post-bind
 * hooks check that nothing changed after the model was added to a controller. The id overloads
 * return this type so calls chain.
 */
package app.models;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public final class SingleShimmerModel extends DataBindingEpoxyModel
        implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        return 2131558463;
    }

    @Override
    public final void handlePostBind(DataBindingHolder object, int position) {
        DataBindingHolder holder = (DataBindingHolder) object;
        // Post-bind check that fails when the state differs from the one captured when the model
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
        // Adds through the base class first, then records state for the checks made in the bind
        // hooks.
        addWithDebugValidation(controller);
    }

    @Override
    public final void unbind(DataBindingHolder holder) {
        super.unbind((DataBindingHolder) holder);
    }

    /**
     * Nothing to bind. The diffing overload falls back to this only when the last model is of
     * another type, so rebinding is always a no-op.
     */
    @Override
    public final void setDataBindingVariables(ViewDataBinding binding) {
    }

    @Override
    public final void setDataBindingVariables(ViewDataBinding binding, EpoxyModel lastModel) {
        if (!(lastModel instanceof SingleShimmerModel)) {
            setDataBindingVariables(binding);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SingleShimmerModel)) return false;
        // After the type test, only super.equals decides; the class has no fields of its own.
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
        return "SingleShimmerBindingModel_{}" + super.toString();
    }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    @Override
    public SingleShimmerModel id(Number... ids) { super.id(ids); return this; }

    @Override
    public SingleShimmerModel id(long id1, long id2) { super.id(id1, id2); return this; }

    @Override
    public SingleShimmerModel id(CharSequence key) { super.id(key); return this; }

    @Override
    public SingleShimmerModel id(CharSequence key, CharSequence... otherKeys) { super.id(key, otherKeys); return this; }

    @Override
    public SingleShimmerModel id(CharSequence key, long id) { super.id(key, id); return this; }
}
