/*
 * An Epoxy model that inflates a genre carousel item into a GenreCarouselItemView and gives it a
 * required title and an optional click listener. bind only stores the resolved title and listener
 * in the view's fields; handlePostBind then copies them into the title TextView and the view's
 * click listener. The listener counts only by whether it is null: equals, hashCode and the partial
 * bind ignore which listener is set, so replacing one non-null listener with another is not seen
 * as a change.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import java.util.BitSet

class GenreCarouselItemAdaptiveViewModel : EpoxyModel<GenreCarouselItemView>(), GeneratedModel<GenreCarouselItemView> {
    // Bit 0: title
    val assignedFields = BitSet(2)

    val title = StringAttributeData()

    var onClick: View.OnClickListener? = null

    /**
     * Applies the title and onClick that bind already stored on the view.
     */
    override fun handlePostBind(view: GenreCarouselItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // Reads the view's fields, not the model's, so a field the partial bind skipped keeps the
        // value the view already held.
        view.titleView.text = view.title
        view.setOnClickListener(view.onClick)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: GenreCarouselItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // Only title is required; onClick may stay null.
        if (!assignedFields.get(0)) {
            throw IllegalStateException("A value is required for title")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !== this) {
            if (other is GenreCarouselItemAdaptiveViewModel && super.equals(other)) {
                // Two models with equal titles and different non-null listeners are equal; one
                // with a listener and one without are not.
                if (title == other.title && (onClick == null) == (other.onClick == null)) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun bind(view: GenreCarouselItemView) {
        val context = view.context
        view.title = title.toString(context)
        view.onClick = onClick
    }

    override fun bind(view: GenreCarouselItemView, previousModel: EpoxyModel<*>) {
        if (previousModel !is GenreCarouselItemAdaptiveViewModel) {
            // A previous model of another type offers nothing to compare, so both fields are set
            // as in the full bind.
            val context = view.context
            view.title = title.toString(context)
            view.onClick = onClick
            return
        }
        if (title != previousModel.title) {
            view.title = title.toString(view.context)
        }
        // The listener is written only when it switches between null and non-null.
        if ((onClick == null) != (previousModel.onClick == null)) {
            view.onClick = onClick
        }
    }

    override fun hashCode(): Int {
        val result = super.hashCode() * 28629151
        // The listener adds 1 when set and 0 otherwise, so the result is (super.hashCode() *
        // 28629151 + title.hashCode()) * 31 + 1 when onClick is non-null.
        return (result + title.hashCode()) * 31 + (if (onClick != null) 1 else 0)
    }

    override fun buildView(group: ViewGroup): View {
        val context = group.context
        val view = GenreCarouselItemView(context, null, 0)
        // Inflates the item layout into the new view itself, then keeps the TextView found in it
        // as titleView for handlePostBind to fill.
        View.inflate(context, 2131558605, view)
        view.titleView = view.findViewById<TextView>(2131362637)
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
     * Takes every column of a grid.
     */
    override fun getSpanSize(spanCount: Int, position: Int, itemCount: Int): Int {
        return spanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): EpoxyModel<GenreCarouselItemView> {
        super.id(id)
        return this
    }

    override fun toString(): String {
        return "GenreCarouselItemAdaptiveViewModel_{title_StringAttributeData=" + title + ", onClick_OnClickListener=" +
            onClick + "}" + super.toString()
    }

    override fun unbind(view: GenreCarouselItemView) {
        // Only the stored field is cleared; the next handlePostBind applies whatever the field
        // then holds.
        view.onClick = null
    }

    // Setter names the lists use; each sets the attribute the generated model sets.
    fun title(value: String): GenreCarouselItemAdaptiveViewModel { assignedFields.set(0); onMutation(); title.setValue(value); return this }
    /**
     * Any new listener calls onMutation, but only a change between null and non-null alters equals
     * and hashCode.
     */
    fun onClick(value: View.OnClickListener?): GenreCarouselItemAdaptiveViewModel { onMutation(); onClick = value; return this }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): GenreCarouselItemAdaptiveViewModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): GenreCarouselItemAdaptiveViewModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): GenreCarouselItemAdaptiveViewModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): GenreCarouselItemAdaptiveViewModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): GenreCarouselItemAdaptiveViewModel { super.id(key, id); return this }
}
