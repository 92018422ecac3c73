/*
 * Describes one carousel card for Epoxy: chained setters record a title, description, image URL
 * and click action, bind copies them onto a SeriesCardView, and handlePostBind then writes them
 * into the title, description and image children, loading the image through Glide with center
 * cropping. Before any bind, addTo must see all three text attributes set or it throws. Equality
 * and hashing decide whether Epoxy rebinds a card, and they count the click action only by whether
 * one is present. So two cards that differ only in which non-null action they carry are treated as
 * the same.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.actions.ProgramClickAction
import com.bumptech.glide.Glide
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import it.garsatix.radiodeejay.R
import java.util.BitSet

class ProgramCarouselItemModel() : EpoxyModel<SeriesCardView>(), GeneratedModel<SeriesCardView> {

    /**
     * Bits 0, 1 and 2 mark that title, desc and imageUrl were set; addTo reads them to require all
     * three.
     */
    val requiredFlags = BitSet(4)

    val title = StringAttributeData()

    val desc = StringAttributeData()

    val imageUrl = StringAttributeData()

    var onClickListener: ProgramClickAction? = null

    // Pushes the bound props into the child views once binding is done.
    override fun handlePostBind(view: SeriesCardView, position: Int) {
        // Fails the bind if the model's hash no longer matches the one taken when it was added to
        // the controller.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.titleView.text = view.title
        view.descView.text = view.desc
        val imageView = view.imageView
        Glide.with(imageView).load(view.imageUrl).centerCrop().into(imageView)
        view.setOnClickListener(view.onCLick)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: SeriesCardView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun bind(view: SeriesCardView) {
        view.imageUrl = imageUrl.toString(view.context)
        view.title = title.toString(view.context)
        view.onCLick = onClickListener
        view.desc = desc.toString(view.context)
    }

    /**
     * Partial rebind: when the previous model is of another class everything is written; otherwise
     * only attributes that differ are written. The click action is rewritten only when it goes
     * from present to absent or back, which matches how equals treats it.
     */
    override fun bind(view: SeriesCardView, previouslyBoundModel: EpoxyModel<*>) {
        if (!(previouslyBoundModel is ProgramCarouselItemModel)) {
            bind(view)
            return
        }
        if (imageUrl != previouslyBoundModel.imageUrl) {
            view.imageUrl = imageUrl.toString(view.context)
        }
        if (title != previouslyBoundModel.title) {
            view.title = title.toString(view.context)
        }
        if ((onClickListener == null) != (previouslyBoundModel.onClickListener == null)) {
            view.onCLick = onClickListener
        }
        if (desc != previouslyBoundModel.desc) {
            view.desc = desc.toString(view.context)
        }
    }

    override fun buildView(parent: ViewGroup): SeriesCardView {
        val context = parent.context
        // The card is built in code, so the layout resource is inflated into it and its children
        // are looked up once here for later binds.
        val view = SeriesCardView(context, null, 0)
        View.inflate(context, R.layout.series_card_view_layout, view)
        view.orientation = LinearLayout.VERTICAL
        view.titleView = view.findViewById(R.id.title)
        view.descView = view.findViewById(R.id.desc)
        view.imageView = view.findViewById(R.id.card_image)
        view.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
        )
        return view
    }

    /**
     * Runs the base registration and the debug validation first, then throws if imageUrl, title or
     * desc was never set, in that order.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!requiredFlags.get(2)) {
            throw IllegalStateException("A value is required for imageUrl")
        }
        if (!requiredFlags.get(0)) {
            throw IllegalStateException("A value is required for title")
        }
        if (!requiredFlags.get(1)) {
            throw IllegalStateException("A value is required for desc")
        }
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException(
            "Layout resources are unsupported for views created programmatically."
        )
    }

    /**
     * Spans every column, so in a grid each card takes a full row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    /**
     * Returns a fixed type rather than deriving one from the layout, since getDefaultLayout always
     * throws.
     */
    override fun getViewType(): Int {
        return 0
    }

    /**
     * Returns the model itself so this id call can head a setter chain.
     */
    override fun id(id: Long): EpoxyModel<SeriesCardView> {
        super.id(id)
        return this
    }

    override fun hashCode(): Int {
        // 28629151 == 31^5
        var result = super.hashCode() * 28629151 + title.hashCode()
        result = 31 * result + desc.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + (if (onClickListener != null) 1 else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ProgramCarouselItemModel || !super.equals(other)) return false
        if (title != other.title) return false
        if (desc != other.desc) return false
        if (imageUrl != other.imageUrl) return false
        if ((onClickListener == null) != (other.onClickListener == null)) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "ProgramCarouselItemViewModel_{" +
                "title_StringAttributeData=" + title +
                ", desc_StringAttributeData=" + desc +
                ", imageUrl_StringAttributeData=" + imageUrl +
                ", onCLick_OnClickListener=" + onClickListener +
                "}" + super.toString()
    }

    /**
     * Clears only the click action stored on the view; the text and image fields stay until the
     * next bind overwrites them.
     */
    override fun unbind(view: SeriesCardView) {
        view.onCLick = null
    }

    // Setter names the lists use; each sets the attribute the generated model sets.
    fun title(value: String): ProgramCarouselItemModel { requiredFlags.set(0); onMutation(); title.setValue(value); return this }
    fun desc(value: String): ProgramCarouselItemModel { requiredFlags.set(1); onMutation(); desc.setValue(value); return this }
    fun imageUrl(value: String): ProgramCarouselItemModel { requiredFlags.set(2); onMutation(); imageUrl.setValue(value); return this }
    /**
     * The click action is optional, so it sets no required bit, but onMutation still runs so
     * Epoxy's validation can catch a change made after the model was added.
     */
    fun onClickListener(value: ProgramClickAction?): ProgramCarouselItemModel { onMutation(); onClickListener = value; return this }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): ProgramCarouselItemModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): ProgramCarouselItemModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): ProgramCarouselItemModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): ProgramCarouselItemModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): ProgramCarouselItemModel { super.id(key, id); return this }
}
