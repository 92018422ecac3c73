/*
 * Describes a header row with two texts, the second of them optionally clickable, and builds its
 * view in code. The setters store each text as a resource id or a literal and mark bits 0 and 1 of
 * assignedFlags, which addTo requires. The listener is optional. bind fills the view's text and
 * listener fields, diffing against a previous model of the same type. handlePostBind then copies
 * the fields into the TextViews and sets the listener on the second one.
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

internal class TwoTextHeaderViewModel : EpoxyModel<TwoTextHeaderView>(), GeneratedModel<TwoTextHeaderView> {

    /**
     * Optional: no flag tracks it, and equals and hashCode count only whether it is present.
     */
    var onClickSecondText: View.OnClickListener? = null

    val text1Data = StringAttributeData()

    val text2Data = StringAttributeData()
    /**
     * Bit 0 marks text1 as set and bit 1 marks text2 as set; addTo requires both.
     */
    val assignedFlags = BitSet(3)

    /**
     * Runs after bind and is where the views get their content. A null listener field clears any
     * click handler left on the second TextView.
     */
    override fun handlePostBind(`object`: TwoTextHeaderView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        `object`.text1View.setText(`object`.text1)
        `object`.text2View.setText(`object`.text2)
        `object`.text2View.setOnClickListener(`object`.onClickSecondText)
    }

    /**
     * Fails if the model changed after it was added to the controller, before any field is bound.
     */
    override fun handlePreBind(holder: EpoxyViewHolder, `object`: TwoTextHeaderView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller " +
                "and being bound.", position)
    }

    /**
     * A model missing either text throws IllegalStateException after it has been added.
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
     * A previous model of another type gets every field set. Otherwise the listener is set only
     * when it switched between null and non-null, and each text only when its data differs.
     */
    override fun bind(`object`: TwoTextHeaderView, previousModel: EpoxyModel<*>) {
        if (previousModel !is TwoTextHeaderViewModel) {
            `object`.onClickSecondText = onClickSecondText
            `object`.text1 = text1Data.toString(`object`.context)
            `object`.text2 = text2Data.toString(`object`.context)
            return
        }
        if ((onClickSecondText == null) != (previousModel.onClickSecondText == null)) {
            `object`.onClickSecondText = onClickSecondText
        }
        if (text1Data != previousModel.text1Data) {
            `object`.text1 = text1Data.toString(`object`.context)
        }
        if (text2Data != previousModel.text2Data) {
            `object`.text2 = text2Data.toString(`object`.context)
        }
    }

    /**
     * Compares the base state, both texts, and only whether each side has a listener.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is TwoTextHeaderViewModel) return false
        if (!super.equals(o)) return false
        val that = o as TwoTextHeaderViewModel?
        if (text1Data != that!!.text1Data) return false
        if (text2Data != that.text2Data) return false
        return if ((onClickSecondText == null) != (that.onClickSecondText == null)) false else true
    }

    override fun bind(`object`: TwoTextHeaderView) {
        `object`.onClickSecondText = onClickSecondText
        `object`.text1 = text1Data.toString(`object`.context)
        `object`.text2 = text2Data.toString(`object`.context)
    }

    /**
     * Mixes in the same fields as equals, with the listener counted as 1 or 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        // 28629151 == 31^5
        result = 28629151 * result + if (text1Data.hashCode() != 0) text1Data.hashCode() else 0
        result = 31 * result + if (text2Data.hashCode() != 0) text2Data.hashCode() else 0
        result = 31 * result + (if (onClickSecondText != null) 1 else 0)
        return result
    }

    override fun toString(): String {
        return ("TwoTextHeaderViewModel_{"
                + "text1_StringAttributeData=" + text1Data
                + ", text2_StringAttributeData=" + text2Data
                + ", onClickSecondText_OnClickListener=" + onClickSecondText
                + "}"
                + super.toString())
    }

    /**
     * Drops the view's listener field; the TextView's handler is replaced on the next
     * handlePostBind.
     */
    override fun unbind(`object`: TwoTextHeaderView) {
        `object`.onClickSecondText = null
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException(
            "Layout resources are unsupported for views created programmatically.")
    }

    override fun id(id: Long): EpoxyModel<TwoTextHeaderView> {
        super.id(id)
        return this
    }
    /**
     * Inflates the two-line header partial into a new TwoTextHeaderView and keeps both TextViews.
     * Orientation 0 is LinearLayout.HORIZONTAL, and -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
     */
    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        val itemView = TwoTextHeaderView(context)
        View.inflate(context, R.layout.epoxy_partial_two_line_header, itemView)
        itemView.text1View = itemView.findViewById(R.id.text1)
        itemView.text2View = itemView.findViewById(R.id.text2)
        itemView.orientation = 0
        itemView.layoutParams = ViewGroup.MarginLayoutParams(-1, -2)
        return itemView
    }

    /**
     * onMutation runs first, so a change to a model that was already added is rejected. The
     * resource id is resolved in bind.
     */
    fun setText1(text1Id: Int): TwoTextHeaderViewModel {
        onMutation()
        assignedFlags[0] = true
        text1Data.setValue(text1Id)
        return this
    }

    fun setText2(text2Id: Int): TwoTextHeaderViewModel {
        onMutation()
        assignedFlags[1] = true
        text2Data.setValue(text2Id)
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

    // Setter names the lists use; each sets the attribute the generated setter above sets.
    fun text1(value: Int): TwoTextHeaderViewModel = setText1(value)
    fun text2(value: Int): TwoTextHeaderViewModel = setText2(value)
    /**
     * Sets no flag, so clicks on the second text are optional.
     */
    fun onClickSecondText(value: View.OnClickListener?): TwoTextHeaderViewModel { onMutation(); onClickSecondText = value; return this }

    // More setter names the lists use.
    fun text1(value: CharSequence): TwoTextHeaderViewModel { onMutation(); assignedFlags[0] = true; text1Data.setValue(value); return this }
    /**
     * The literal forms set the same flags and data as the resource-id setters, so either form
     * satisfies addTo.
     */
    fun text2(value: CharSequence): TwoTextHeaderViewModel { onMutation(); assignedFlags[1] = true; text2Data.setValue(value); return this }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): TwoTextHeaderViewModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): TwoTextHeaderViewModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): TwoTextHeaderViewModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): TwoTextHeaderViewModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): TwoTextHeaderViewModel { super.id(key, id); return this }
}
