package app.models;

import com.airbnb.epoxy.G_2;
import com.airbnb.epoxy.l_2;
import com.airbnb.epoxy.r_2;
import com.airbnb.epoxy.u;
import com.airbnb.epoxy.w_2;

/**
 * A binding model with no variables. Apart from its id, equality and hash come only from the base
 * class.
 */
public final class DetailDescriptionShimmerModel extends l_2
        implements G_2<l_2.a_2> {

    @Override
    public final w_2 n(long id) {
        // Calls the base setter and returns this so calls can be chained.
        super.n(id);
        return this;
    }

    @Override
    public final int k() {
        return 2131558459;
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

    /**
     * There are no variables to set, so a full bind does nothing.
     */
    @Override
    public final void D(p0.l_2 binding) {
    }

    @Override
    public final void E(p0.l_2 binding, w_2 lastModel) {
        // A previous model of the same type has nothing to diff, so only a different type triggers
        // a full bind.
        if (!(lastModel instanceof DetailDescriptionShimmerModel)) {
            D(binding);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DetailDescriptionShimmerModel)) return false;
        // With no fields, equality is decided by super.equals alone. hashCode below uses only
        // super.hashCode, which keeps the two consistent.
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
}
