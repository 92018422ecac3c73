/*
 * Describes one carousel tile for an Epoxy list. buildView inflates a layout into a
 * ProgramImageView. bind copies the model's image URL and optional click handler onto that view.
 * handlePostBind then loads the URL with Glide and attaches the handler. Epoxy calls
 * handlePreBind, then a bind overload, then handlePostBind, so the view's fields carry the values
 * from one step to the next. equals and hashCode look only at whether the handler is null, and
 * addTo refuses a tile whose image URL was never set.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import java.util.BitSet
import com.bumptech.glide.Glide
import app.navigation.ClickHandler

/**
 * Binds one image and an optional click handler onto a ProgramImageView. addTo() throws unless bit 0
 * of assignedFields is set.
 */
class SeriesCarouselItemModel : EpoxyModel<ProgramImageView>(), GeneratedModel<ProgramImageView> {

    // bit 0: imageUrl was set (required)
    val assignedFields = BitSet(2)
    /**
     * Optional handler; equals, hashCode and the diffing bind only look at whether it is null.
     */
    var onClick: ClickHandler? = null
    /**
     * Filled by imageUrl(String), which also marks bit 0. It is turned back into text with the
     * view's context at bind time.
     */
    val imageUrl = StringAttributeData()

    override fun handlePostBind(viewToBind: ProgramImageView, position: Int) {
        val view: ProgramImageView = viewToBind
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.imageView.run {
            // Glide is tied to the image view's lifecycle; centerCrop scales the image to fill the
            // view and trims what overflows.
            Glide.with(this)
                .load(view.imageUrl)
                .centerCrop()
                .into(this)
        }
        // Reads the URL and handler that bind() stored on the view, not the model's own
        // fields, so those must run first.
        view.imageView.setOnClickListener(view.onClick)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, viewToBind: ProgramImageView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(epoxyController: EpoxyController) {
        super.addTo(epoxyController)
        addWithDebugValidation(epoxyController)
        // The check runs after the model is added, so a tile built with only onClick(...) throws
        // IllegalStateException here rather than at bind.
        if (!assignedFields.get(0)) {
            throw IllegalStateException("A value is required for imageUrl")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is SeriesCarouselItemModel || !super.equals(other)) {
            return false
        }
        // The handler is compared by null-ness only, which keeps equals in line with hashCode
        // adding 1 or 0 for it.
        return imageUrl == other.imageUrl && (onClick == null) == (other.onClick == null)
    }

    override fun bind(viewToBind: ProgramImageView) {
        val view = viewToBind as ProgramImageView
        val context = view.context
        view.imageUrl = imageUrl.toString(context)
        view.onClick = onClick
    }

    /**
     * Rewrites only what differs from the model last bound to this view, and a previous model of
     * any other type gets a full copy. For the handler, only a switch between null and non-null
     * counts, the same test equals uses.
     */
    override fun bind(viewToBind: ProgramImageView, previouslyBoundModel: EpoxyModel<*>) {
        val view = viewToBind as ProgramImageView
        if (previouslyBoundModel !is SeriesCarouselItemModel) {
            view.imageUrl = imageUrl.toString(view.context)
            view.onClick = onClick
        } else {
            if (imageUrl != previouslyBoundModel.imageUrl) {
                val imageView: ProgramImageView = view
                imageView.imageUrl = imageUrl.toString(imageView.context)
            }
            if ((onClick == null) != (previouslyBoundModel.onClick == null)) {
                view.onClick = onClick
            }
        }
    }

    override fun hashCode(): Int {
        // 28629151 == 31^5
        var result = super.hashCode() * 28629151
        result += (if (imageUrl != null) imageUrl.hashCode() else 0)
        // Adds 1 with a handler and 0 without. For example, with super.hashCode() 1 and an
        // imageUrl hash of 5, the result is 31 * (28629151 + 5) + 1 = 887503837.
        result = 31 * result + (if (onClick != null) 1 else 0)
        return result
    }

    override fun buildView(parent: ViewGroup): ProgramImageView {
        val context = parent.context
        val view = ProgramImageView(context, null, 0)
        // Inflates the layout with the new ProgramImageView as its parent, then keeps the image
        // view found inside it; the -2, -2 params are WRAP_CONTENT for width and height.
        View.inflate(context, 2131558621, view)
        val findViewById = view.findViewById<AppCompatImageView>(2131362228)
        view.imageView = findViewById
        view.setLayoutParams(ViewGroup.MarginLayoutParams(-2, -2))
        return view
    }

    /**
     * Throws because buildView creates the view in code, so there is no layout resource to return.
     */
    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    /**
     * Returning the full span count makes the tile fill a whole row in a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun getViewType(): Int = 0

    /**
     * Unlike the overloads below, this one is declared to return EpoxyModel, so a setter call
     * cannot follow it without a cast.
     */
    override fun id(id: Long): EpoxyModel<ProgramImageView> {
        super.id(id)
        return this
    }

    override fun toString(): String {
        return "SeriesCarouselItemViewModel_{imageUrl_StringAttributeData=" + imageUrl + ", onClick_OnClickListener=" + onClick + "}" + super.toString()
    }

    /**
     * Drops the view's reference to the handler when Epoxy unbinds the view.
     */
    override fun unbind(view: ProgramImageView) {
        (view as ProgramImageView).onClick = null
    }

    // Setter names the lists use; each sets the attribute the generated model sets.
    fun imageUrl(value: String): SeriesCarouselItemModel { assignedFields.set(0); onMutation(); imageUrl.setValue(value); return this }
    /**
     * Marks no bit because the handler is optional; onMutation runs before the write, as in
     * imageUrl(...).
     */
    fun onClick(value: ClickHandler?): SeriesCarouselItemModel { onMutation(); onClick = value; return this }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): SeriesCarouselItemModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): SeriesCarouselItemModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): SeriesCarouselItemModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): SeriesCarouselItemModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): SeriesCarouselItemModel { super.id(key, id); return this }
}
