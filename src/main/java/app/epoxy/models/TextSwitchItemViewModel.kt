/*
 * Describes a list row with a label and a switch, and builds its view in code. The setters record
 * the label as a resource id, the checked state and a click listener, and mark bits in
 * assignedFlags. addTo requires only the label. bindViews and the diffing bind fill the view's
 * text1 and onClickSwitch fields, and set the switch state and label style directly.
 * handlePostBind then pushes the label text and the listener into the views.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import java.util.BitSet
import it.garsatix.radiodeejay.R

internal class TextSwitchItemViewModel : EpoxyModel<TextSwitchItemView>(), GeneratedModel<TextSwitchItemView> {

    /**
     * Reaches the switch only when bit 1 of assignedFlags is set; otherwise the switch is left
     * unchecked.
     */
    var switchChecked = false

    var onClickSwitch: View.OnClickListener? = null

    val text1Data = StringAttributeData()
    /**
     * Bit 0 picks the label style, bit 1 marks switchChecked as set, and bit 2 marks text1 as set,
     * which addTo requires. None of this class's setters sets bit 0, so through them the label
     * always gets the colored button style.
     */
    val assignedFlags = BitSet(4)

    /**
     * Runs after bind. The switch's listener comes from the view's field, so a null onClickSwitch
     * removes any listener left by an earlier binding.
     */
    override fun handlePostBind(`object`: TextSwitchItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        `object`.text1View.setText(`object`.text1)
        `object`.switchView.setOnClickListener(`object`.onClickSwitch)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, `object`: TextSwitchItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller " +
                "and being bound.", position)
    }

    /**
     * Only the label is required; a model without text1 throws after it has already been added.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedFlags[2]) {
            throw IllegalStateException("A value is required for text1")
        }
    }

    /**
     * Diff bind against a previous model of the same type. The text is resolved only if it
     * changed, and the listener only if it switched between null and non-null, the same test
     * equals uses. The style is reset only when bit 0 went from set to unset. The switch is
     * updated when its value changed, or turned off when the previous model set it and this one
     * does not.
     */
    override fun bind(`object`: TextSwitchItemView, previousModel: EpoxyModel<*>) {
        if (previousModel !is TextSwitchItemViewModel) {
            bindViews(`object`)
            return
        }
        if (text1Data != previousModel.text1Data) {
            `object`.text1 = text1Data.toString(`object`.context)
        }
        if ((onClickSwitch == null) != (previousModel.onClickSwitch == null)) {
            `object`.onClickSwitch = onClickSwitch
        }
        if (!assignedFlags[0] && previousModel.assignedFlags[0]) {
            `object`.text1View.setTextAppearance(R.style.TextAppearance_AppCompat_Widget_Button_Colored)
        }
        if (assignedFlags[1]) {
            if (switchChecked != previousModel.switchChecked) {
                `object`.switchView.isChecked = switchChecked
            }
        } else if (previousModel.assignedFlags[1]) {
            `object`.switchView.isChecked = false
        }
    }

    /**
     * Compares the base state, the checked state, the label, and only whether each side has a
     * listener.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is TextSwitchItemViewModel) return false
        if (!super.equals(o)) return false
        val that = o as TextSwitchItemViewModel?
        if (switchChecked != that!!.switchChecked) return false
        if (text1Data != that.text1Data) return false
        return if ((onClickSwitch == null) != (that.onClickSwitch == null)) false else true
    }

    override fun bind(`object`: TextSwitchItemView) {
        bindViews(`object`)
    }

    /**
     * Sets every field. If bit 0 is set, style 0 is passed; otherwise the colored button style is
     * applied. An unset switchChecked turns the switch off rather than keeping the state of a
     * recycled view.
     */
    private fun bindViews(`object`: TextSwitchItemView) {
        `object`.text1 = text1Data.toString(`object`.context)
        `object`.onClickSwitch = onClickSwitch
        if (assignedFlags[0]) {
            `object`.text1View.setTextAppearance(0)
        } else {
            `object`.text1View.setTextAppearance(R.style.TextAppearance_AppCompat_Widget_Button_Colored)
        }
        if (assignedFlags[1]) {
            `object`.switchView.isChecked = switchChecked
        } else {
            `object`.switchView.isChecked = false
        }
    }

    /**
     * Mixes in the same fields that equals compares, counting the listener only as 1 or 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        // 887503681 == 31^6
        result = 887503681 * result + (if (switchChecked) 1 else 0)
        result = 31 * result + if (text1Data.hashCode() != 0) text1Data.hashCode() else 0
        result = 31 * result + (if (onClickSwitch != null) 1 else 0)
        return result
    }

    override fun toString(): String {
        return ("TextSwitchItemViewModel_{"
                + "fontStyle_Int=0"
                + ", switchChecked_Boolean=" + switchChecked
                + ", text1_StringAttributeData=" + text1Data
                + ", onClickSwitch_OnClickListener=" + onClickSwitch
                + "}"
                + super.toString())
    }

    /**
     * Clears the view's listener field; the switch's own listener is replaced on the next
     * handlePostBind.
     */
    override fun unbind(`object`: TextSwitchItemView) {
        `object`.onClickSwitch = null
    }

    /**
     * buildView creates the view in code, so no layout resource is available.
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException(
            "Layout resources are unsupported for views created programmatically.")
    }

    override fun id(id: Long): EpoxyModel<TextSwitchItemView> {
        super.id(id)
        return this
    }
    /**
     * Inflates the switch partial into a new TextSwitchItemView and keeps its TextView and
     * SwitchMaterial. Orientation 0 is LinearLayout.HORIZONTAL, and -1 and -2 are MATCH_PARENT and
     * WRAP_CONTENT.
     */
    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        val itemView = TextSwitchItemView(context)
        View.inflate(context, R.layout.partial_switch_item, itemView)
        itemView.text1View = itemView.findViewById(R.id.text1)
        itemView.switchView = itemView.findViewById(R.id.switchView)
        itemView.orientation = 0
        itemView.layoutParams = ViewGroup.MarginLayoutParams(-1, -2)
        return itemView
    }

    /**
     * Sets bit 2, the only bit addTo checks; the resource id is resolved in bind.
     */
    fun setText1(text1Id: Int): TextSwitchItemViewModel {
        onMutation()
        assignedFlags[2] = true
        text1Data.setValue(text1Id)
        return this
    }

    /**
     * Spans the full row in a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    /**
     * Sets bit 1, so bind applies this value; without it the switch stays unchecked.
     */
    fun setSwitchChecked(switchChecked: Boolean): TextSwitchItemViewModel {
        assignedFlags[1] = true
        onMutation()
        this.switchChecked = switchChecked
        return this
    }

    // Setter names the lists use; each sets the attribute the generated setter above sets.
    fun text1(value: Int): TextSwitchItemViewModel = setText1(value)
    fun switchChecked(value: Boolean): TextSwitchItemViewModel = setSwitchChecked(value)
    /**
     * Leaves assignedFlags untouched, so the listener is optional and a model without one still
     * passes addTo.
     */
    fun onClickSwitch(value: View.OnClickListener?): TextSwitchItemViewModel { onMutation(); onClickSwitch = value; return this }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): TextSwitchItemViewModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): TextSwitchItemViewModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): TextSwitchItemViewModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): TextSwitchItemViewModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): TextSwitchItemViewModel { super.id(key, id); return this }
}
