/*
 * Describes a list row with two required texts, and builds its view in code rather than from a
 * layout resource. The setters store each text as a resource id or a literal, and set a bit in
 * assignedFlags. addTo rejects the model unless both bits are set. bind resolves the texts into
 * the view's text1 and text2 fields, skipping unchanged ones when diffing. handlePostBind then
 * copies those fields into the TextViews.
 */
package app.epoxy.models

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import app.util.getDimensionPixelSize
import java.util.BitSet
import it.garsatix.radiodeejay.R

internal class EmptyStateItemViewModel : EpoxyModel<EmptyStateItemView>(),
    GeneratedModel<EmptyStateItemView> {

    /**
     * Holds a resource id or a literal. toString(context) in bind turns it into text, so a
     * resource id is resolved against the view's context.
     */
    val text1Data: StringAttributeData =
        StringAttributeData()

    val text2Data: StringAttributeData =
        StringAttributeData()
    /**
     * Bit 0 marks text1 as set and bit 1 marks text2 as set; addTo requires both.
     */
    val assignedFlags: BitSet = BitSet(2)

    /**
     * Runs after bind and is the only place the TextViews receive text. bind only fills the view's
     * fields, so both steps are needed.
     */
    override fun handlePostBind(`object`: EmptyStateItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        `object`.text1View.setText(`object`.text1)
        `object`.text2View.setText(`object`.text2)
    }

    /**
     * Runs before bind and fails if the model was mutated after it was added to the controller.
     */
    override fun handlePreBind(holder: EpoxyViewHolder, `object`: EmptyStateItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller "
                    + "and being bound.", position)
    }

    /**
     * The model is added first and checked afterwards. A model given only text1 therefore fails
     * with the IllegalStateException that names text2.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedFlags[0]) {
            throw IllegalStateException("A value is required for text1")
        }
        if (!assignedFlags[1]) {
            throw IllegalStateException("A value is required for text2")
        }
    }

    /**
     * Used when Epoxy rebinds a view to an updated model. If the previous model is of another
     * type, every text is set; otherwise only a text whose StringAttributeData differs is resolved
     * again.
     */
    override fun bind(`object`: EmptyStateItemView, previousModel: EpoxyModel<*>) {
        if (previousModel !is EmptyStateItemViewModel) {
            `object`.text1 = text1Data.toString(`object`.context)
            `object`.text2 = text2Data.toString(`object`.context)
            return
        }
        if (text1Data != previousModel.text1Data) {
            `object`.text1 = text1Data.toString(`object`.context)
        }
        if (text2Data != previousModel.text2Data) {
            `object`.text2 = text2Data.toString(`object`.context)
        }
    }

    /**
     * Compares the base state through super.equals and then both texts. hashCode mixes the same
     * fields, so equal models hash alike.
     */
    override operator fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is EmptyStateItemViewModel) {
            return false
        }
        if (!super.equals(o)) {
            return false
        }
        val that: EmptyStateItemViewModel? = o
        if (text1Data != that!!.text1Data) {
            return false
        }
        if (text2Data != that.text2Data) {
            return false
        }
        return true
    }

    /**
     * Full bind for a view with no usable previous model: both texts are resolved with the view's
     * context.
     */
    override fun bind(`object`: EmptyStateItemView) {
        `object`.text1 = text1Data.toString(`object`.context)
        `object`.text2 = text2Data.toString(`object`.context)
    }

    override fun hashCode(): Int {
        var result: Int = super.hashCode()
        // 28629151 == 31^5
        result = 28629151 * result + (if (text1Data.hashCode() != 0) text1Data.hashCode() else 0)
        result = 31 * result + if (text2Data.hashCode() != 0) text2Data.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return ("EmptyStateItemViewModel_{"
                + "text1_StringAttributeData=" + text1Data
                + ", text2_StringAttributeData=" + text2Data
                + "}"
                + super.toString())
    }

    /**
     * Nothing to release: this row holds no listener, only texts that the next bind overwrites.
     */
    override fun unbind(`object`: EmptyStateItemView) {
    }

    /**
     * buildView creates the view in code, so asking for a layout resource throws
     * UnsupportedOperationException.
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException(
            ("Layout resources are unsupported for views created "
                    + "programmatically.")
        )
    }

    override fun id(id: Long): EpoxyModel<EmptyStateItemView> {
        super.id(id)
        return this
    }

    /**
     * Inflates the partial layout into a new EmptyStateItemView. It then stores the two TextViews
     * found by id in the lateinit fields that handlePostBind writes to.
     */
    override fun buildView(parent: ViewGroup): View {
        val context: Context = parent.context
        val itemView = EmptyStateItemView(context)
        View.inflate(context, R.layout.epoxy_partial_empty_state, itemView)
        // 1 is LinearLayout.VERTICAL.
        itemView.orientation = 1
        itemView.text1View = itemView.findViewById(R.id.text1)
        itemView.text2View = itemView.findViewById(R.id.text2)
        // Only horizontal padding: regular_margin on the left and right, zero at the top and
        // bottom.
        itemView.setPadding(
            getDimensionPixelSize(R.dimen.regular_margin),
            0,
            getDimensionPixelSize(R.dimen.regular_margin),
            0
        )
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        itemView.layoutParams = ViewGroup.MarginLayoutParams(-1, -2)
        return itemView
    }

    /**
     * onMutation runs first, so Epoxy can reject a change to a model that was already added. The
     * resource id is resolved only at bind time.
     */
    fun setText1(text1Id: Int): EmptyStateItemViewModel {
        onMutation()
        assignedFlags[0] = true
        text1Data.setValue(text1Id)
        return this
    }

    fun setText2(text2Id: Int): EmptyStateItemViewModel {
        onMutation()
        assignedFlags[1] = true
        text2Data.setValue(text2Id)
        return this
    }

    /**
     * Takes every span, so in a grid the row fills a whole line.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    // Setter names the lists use; each sets the attribute the generated setter above sets.
    fun text1(value: Int): EmptyStateItemViewModel = setText1(value)
    fun text2(value: Int): EmptyStateItemViewModel = setText2(value)
    /**
     * text is an alias for text1 only; text2 must still be set before addTo.
     */
    fun text(value: Int): EmptyStateItemViewModel = setText1(value)

    // More setter names the lists use.
    fun text1(value: CharSequence): EmptyStateItemViewModel { onMutation(); assignedFlags[0] = true; text1Data.setValue(value); return this }
    /**
     * The literal-text forms set the same flags and data as the resource-id setters, so either
     * form satisfies addTo.
     */
    fun text2(value: CharSequence): EmptyStateItemViewModel { onMutation(); assignedFlags[1] = true; text2Data.setValue(value); return this }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): EmptyStateItemViewModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): EmptyStateItemViewModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): EmptyStateItemViewModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EmptyStateItemViewModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): EmptyStateItemViewModel { super.id(key, id); return this }
}
