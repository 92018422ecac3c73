/*
 * Describes a row that shows one line of text and builds its OutlinedTextView in code. The text is
 * required and may be a literal or a string resource; addTo rejects the model without it. bind
 * resolves the text onto the view's text1 field. handlePostBind then copies that field into the
 * TextView and sets this model's click listener on the whole row.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.util.getDimensionPixelSize
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import java.util.BitSet

class OutlinedTextModel : EpoxyModel<OutlinedTextView>(), GeneratedModel<OutlinedTextView> {

    // Bit 0: text1.
    val assignedAttributes = BitSet(1)

    val text1: StringAttributeData = StringAttributeData()

    /**
     * Left out of equals and hashCode, so models that differ only in this listener compare equal;
     * it is still applied on every bind through handlePostBind.
     */
    var clickListener: View.OnClickListener? = null

    override fun handlePostBind(view: OutlinedTextView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)

        // Unlike the button model, the listener is taken from this model rather than from a field
        // on the view, and it replaces any listener from an earlier bind.
        val text = view.text1
        val textView = view.textView
        
        textView.text = text
        view.setOnClickListener(clickListener)
        
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: OutlinedTextView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // The text is the only required attribute.
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for text1")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is OutlinedTextModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        // Only the base state and the text are compared.
        return text1 == other.text1
    }

    override fun bind(view: OutlinedTextView) {
        val context = view.context
        view.text1 = text1.toString(context)
    }

    /**
     * Partial rebind. The text is written only when it differs; after a previous model of another
     * class, it is written unconditionally.
     */
    override fun bind(view: OutlinedTextView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is OutlinedTextModel) {
            val context = view.context
            view.text1 = this.text1.toString(context)
            return
        }
        if (text1 != previouslyBoundModel.text1) {
            view.text1 = text1.toString(view.context)
        }
    }

    override fun hashCode(): Int {
        // The base hash is multiplied by a constant and the text hash is added.
        val result = super.hashCode() * 28629151
        return result + text1.hashCode()
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        val view = OutlinedTextView(context, null, 0)
        View.inflate(context, 2131558612, view)
        view.textView = view.findViewById(2131362615)
        // Left and right padding come from the same dimension resource, with no vertical padding.
        view.setPadding(2131166175.getDimensionPixelSize(), 0, 2131166175.getDimensionPixelSize(), 0)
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

    override fun getViewType(): Int = 0

    override fun id(id: Long): EpoxyModel<OutlinedTextView> {
        super.id(id)
        return this
    }

    override fun toString(): String {
        return "OutlinedTextViewModel_{text1_StringAttributeData=$text1}" + super.toString()
    }

    /**
     * The listener set in handlePostBind stays on the row until the next bind replaces it.
     */
    override fun unbind(view: OutlinedTextView) {
        // Nothing to release.
    }

    // More setter names the lists use.
    fun text(value: CharSequence): OutlinedTextModel { onMutation(); assignedAttributes.set(0); text1.setValue(value); return this }
    /**
     * Stores a string resource, which is resolved against the view's context at bind time.
     */
    fun text(value: Int): OutlinedTextModel { onMutation(); assignedAttributes.set(0); text1.setValue(value); return this }

    /** The whole row is the link; null leaves it unclickable. */
    fun clickListener(value: View.OnClickListener?): OutlinedTextModel { onMutation(); clickListener = value; return this }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): OutlinedTextModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): OutlinedTextModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): OutlinedTextModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): OutlinedTextModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): OutlinedTextModel { super.id(key, id); return this }
}
