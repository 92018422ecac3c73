/*
 * Describes an outlined button row and builds its OutlinedButtonView in code. Text is required and
 * may be a literal or a string resource; an icon resource and a click listener are optional. bind
 * writes the text and the listener onto the view and applies the icon at once through setIcon.
 * handlePostBind then copies the text and the listener onto the MaterialButton. Several setter
 * names lead to the same three attributes, and addTo rejects the model if no text was set.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import java.util.BitSet

class OutlinedButtonModel : EpoxyModel<OutlinedButtonView>(), GeneratedModel<OutlinedButtonView> {

    // Bit 0: icon, bit 2: text1.
    val assignedAttributes = BitSet(3)

    /**
     * This is a drawable resource for the button icon. Bit 0 records whether it was assigned,
     * separately from its value, so an explicit null still counts as assigned.
     */
    var icon: Int? = null

    /**
     * Compared by reference and included in the hash, so a listener created anew on each build
     * makes the model differ and causes a rebind.
     */
    var onClick: View.OnClickListener? = null

    val text1: StringAttributeData = StringAttributeData()

    /**
     * Takes a string resource, which is resolved only at bind time against the view's context.
     */
    fun text1(stringRes: Int): OutlinedButtonModel {
        onMutation()
        assignedAttributes.set(2)
        text1.setValue(stringRes)
        return this
    }

    fun onClick(onClick: View.OnClickListener?): OutlinedButtonModel {
        onMutation()
        this.onClick = onClick
        return this
    }

    override fun handlePostBind(view: OutlinedButtonView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)

        // By this point bind has already set view.text1 and view.onClick; the icon is not applied
        // here because bind already set it on the button.
        val text = view.text1
        val button = view.button

        button.text = text
        button.setOnClickListener(view.onClick)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: OutlinedButtonView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // Only the text is required; if no icon is set, bind clears any icon.
        if (!assignedAttributes.get(2)) {
            throw IllegalStateException("A value is required for text1")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is OutlinedButtonModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (icon != other.icon) {
            return false
        }
        if (onClick != other.onClick) {
            return false
        }
        return text1 == other.text1
    }

    /**
     * Partial rebind. A previous model of another class falls back to a full bind.
     */
    override fun bind(view: OutlinedButtonView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is OutlinedButtonModel) {
            bind(view)
            return
        }
        if (text1 != previouslyBoundModel.text1) {
            view.text1 = text1.toString(view.context)
        }
        // The icon is compared by assignment bits first and by value second. Example: if the
        // previous model had an icon and this one has none, setIcon(null) clears it. If both are
        // assigned with equal values, nothing is written.
        val hasIcon = assignedAttributes.get(0)
        val previousAttributes = previouslyBoundModel.assignedAttributes
        if (hasIcon) {
            if (previousAttributes.get(0)) {
                if (icon != previouslyBoundModel.icon) {
                    view.setIcon(icon)
                }
            } else {
                view.setIcon(icon)
            }
        } else if (previousAttributes.get(0)) {
            view.setIcon(null)
        }
        if (onClick != previouslyBoundModel.onClick) {
            view.onClick = onClick
        }
    }

    override fun hashCode(): Int {
        // The base hash is mixed with the icon, the listener and the text, with null counting as
        // 0.
        var result = super.hashCode() * 28629151
        result = (result + (icon?.hashCode() ?: 0)) * 31
        result = (result + (onClick?.hashCode() ?: 0)) * 31
        return result + text1.hashCode()
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        val view = OutlinedButtonView(context, null, 0)
        View.inflate(context, 2131558611, view)
        // setIcon reads this field during bind, so it must be set here before any bind happens.
        view.button = view.findViewById(2131361980)
        view.orientation = LinearLayout.HORIZONTAL
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Taking every span makes the row fill a whole line in a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    /**
     * Zero lets Epoxy derive the view type from the model class.
     */
    override fun getViewType(): Int = 0

    override fun id(id: Long): EpoxyModel<OutlinedButtonView> {
        super.id(id)
        return this
    }

    override fun toString(): String {
        return "OutlinedButtonViewModel_{icon_Integer=$icon, onClick_OnClickListener=$onClick" +
            ", text1_StringAttributeData=$text1}" + super.toString()
    }

    /**
     * The listener stays on the button until the next bind replaces it.
     */
    override fun unbind(view: OutlinedButtonView) {
        // Nothing to release.
    }

    /**
     * Full bind. An unassigned icon is cleared so that a recycled view does not keep the previous
     * row's icon.
     */
    override fun bind(view: OutlinedButtonView) {
        val context = view.context
        view.text1 = text1.toString(context)
        if (assignedAttributes.get(0)) {
            view.setIcon(icon)
        } else {
            view.setIcon(null)
        }
        view.onClick = onClick
    }

    // Setter names the lists use; each sets the attribute the generated setter above sets.
    fun text1Res(value: Int): OutlinedButtonModel = text1(value)
    fun setText1Res(value: Int): OutlinedButtonModel = text1(value)
    /**
     * Renamed on the JVM because the onClick property already produces a setOnClick setter with
     * the same parameter type.
     */
    @JvmName("setOnClickAttr") fun setOnClick(value: View.OnClickListener?): OutlinedButtonModel = onClick(value)

    // More setter names the lists use.
    fun text(value: Int): OutlinedButtonModel = text1(value)
    /**
     * Stores a literal string, which needs no resource lookup at bind time.
     */
    fun text(value: CharSequence): OutlinedButtonModel { onMutation(); assignedAttributes.set(2); text1.setValue(value); return this }
    fun text1(value: CharSequence): OutlinedButtonModel = text(value)
    /**
     * Sets bit 0 even for a null value, in which case bind calls setIcon(null).
     */
    fun icon(value: Int?): OutlinedButtonModel { assignedAttributes.set(0); onMutation(); icon = value; return this }
    fun clickListener(value: View.OnClickListener?): OutlinedButtonModel = onClick(value)

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): OutlinedButtonModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): OutlinedButtonModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): OutlinedButtonModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): OutlinedButtonModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): OutlinedButtonModel { super.id(key, id); return this }
}
