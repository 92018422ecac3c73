/*
 * Describes a full-width text header for an Epoxy list whose view is built in code with bottom
 * padding only. Setters call onMutation and mark a BitSet (bit 0 style, bit 1 color, bit 2 text1),
 * and addTo requires bit 2. The bind methods only store the resolved text on the holder and choose
 * a style and color from the flags. handlePostBind then copies that text into the TextView. equals
 * and hashCode cover style and text, so Epoxy can tell which rows changed.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.util.getColor
import app.util.getDimensionPixelSize
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import java.util.BitSet
import it.garsatix.radiodeejay.R

class SingleTextHeaderNoPaddingViewModel : EpoxyModel<SeriesTextView>(), GeneratedModel<SeriesTextView> {
    var fontStyle: Int = 0
    /**
     * One bit per attribute. A bit stays set once its setter runs, and bind reads it to choose
     * between the given value and the default style or color.
     */
    private val changedFlags = BitSet(3)
    private val text1Data: StringAttributeData = StringAttributeData()
 /**
  * Stores a string resource id, which is resolved to text against the holder's context at bind
  * time.
  */
 fun setText1Res(resId: Int): SingleTextHeaderNoPaddingViewModel {
        onMutation()
        changedFlags.set(2)
        text1Data.setValue(resId)
        return this
    }
 fun setText1(text: CharSequence?) {
        onMutation()
        changedFlags.set(2)
        // Rejects null with IllegalArgumentException. This setter returns Unit, so the
        // text1(CharSequence) overload below wraps it to allow chaining.
        if (text == null) throw IllegalArgumentException("text1 cannot be null")
        text1Data.setValue(text)
       }
    /**
     * Epoxy calls this after bind. Bind leaves the text only in holder.text1, and this step puts
     * it on screen.
     */
    override fun handlePostBind(holder: SeriesTextView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed during the bind call.", position
        )
        holder.textView.text = holder.text1
    }

    /**
     * Runs before bind and throws if the hashCode no longer matches the one recorded when the
     * model was added, which happens when a setter ran in between.
     */
    override fun handlePreBind(viewHolder: EpoxyViewHolder, holder: SeriesTextView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

 /**
  * Text is the only required attribute: a model added without setText1 or setText1Res throws
  * IllegalStateException.
  */
 override fun addTo(controller: EpoxyController): Unit {
        super.addTo(controller)
        addWithDebugValidation(controller)
	    if (!changedFlags.get(2)) throw IllegalStateException("A value is required for text1")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SingleTextHeaderNoPaddingViewModel) return false
        if (!super.equals(other)) return false
        if (fontStyle != other.fontStyle) return false
        if (text1Data != other.text1Data) return false
        return true
    }

    override fun bind(holder: SeriesTextView): Unit {
        bindModel(holder)
    }

    /**
     * With a previous model of this class, only what differs is reapplied. For example, if only
     * the text changed, holder.text1 is replaced and the style and color calls are skipped.
     */
    override fun bind(holder: SeriesTextView, previousModel: EpoxyModel<*>): Unit {
        if (previousModel !is SingleTextHeaderNoPaddingViewModel) {
            bindModel(holder)
            return
        }

        if (text1Data != previousModel.text1Data) {
            holder.text1 = text1Data.toString(holder.context)
        }
        // A style given now is reapplied only if it differs. If only the previous model had one,
        // Series_Text1 is restored so the recycled view drops the old style.
        if (changedFlags.get(0)) {
            if (fontStyle != previousModel.fontStyle) {
                holder.textView.setTextAppearance(fontStyle)
            }
        } else if (previousModel.changedFlags.get(0)) {
            holder.textView.setTextAppearance(R.style.Series_Text1)
        }
        // There is no color value to compare, so the only case handled is returning to text_color
        // when the previous model had bit 1 set.
        if (!changedFlags.get(1) && previousModel.changedFlags.get(1)) {
            holder.textView.setTextColor(R.color.text_color.getColor())
        }
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // 961 is 31 * 31, the same as folding a zero color in before the text: 31 * (31 * r + 0) +
        // t = 961 * r + t.
        result = 28629151 * result + fontStyle
        // the font color is fixed at 0
        result = 961 * result + text1Data.hashCode()
        return result
    }

    /**
     * Inflates view_series into the view and keeps its series_title child as the TextView the
     * binds write to. Only a bottom padding of header_no_margin is set.
     */
    override fun buildView(parent: ViewGroup): SeriesTextView {
        val context = parent.context
        val view = SeriesTextView(context, null, 0)
        View.inflate(context, R.layout.view_series, view)
        view.textView = view.findViewById(R.id.series_title)
        view.orientation = LinearLayout.HORIZONTAL
        view.setPadding(0, 0, 0, R.dimen.header_no_margin.getDimensionPixelSize())
        view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    /**
     * The view comes from buildView, so asking for a layout id is an error.
     */
    override fun getDefaultLayout(): Int {
      throw UnsupportedOperationException(
	    "Layout resources are unsupported for views created programmatically."
	)
    }

    /**
     * Takes the whole row in a grid: with 3 spans, the header gets all 3.
     */
    override fun getSpanSize(
        totalSpanCount: Int,
        position: Int,
        itemCount: Int
    ): Int {
        return totalSpanCount
    }

    override fun getViewType(): Int {
    	return 0
    }

    override  fun id(id: Long): EpoxyModel<SeriesTextView> {
        super.id(id)
        return this
          }

    override fun toString(): String {
        return ("SingleTextHeaderNoPaddingViewModel_{" +
	    "fontStyle_Int=" + fontStyle +
	    ", fontColor_Int=" + 0L +
	    ", text1_StringAttributeData=" + text1Data +
	    "}" + super.toString())
    }

    override fun unbind(holder: SeriesTextView): Unit {
        super.unbind(holder)
    }

    /**
     * Used for a first bind or when the previous model is another class. Every attribute is
     * written, and the flags pick given values over the defaults.
     */
    private fun bindModel(holder: SeriesTextView) {
        val context = holder.context
        holder.text1 = text1Data.toString(context)
        if (changedFlags.get(0)) {
            holder.textView.setTextAppearance(fontStyle)
        } else {
            holder.textView.setTextAppearance(R.style.Series_Text1)
        }
        if (changedFlags.get(1)) {
            holder.textView.setTextColor(0.getColor())
        } else {
            holder.textView.setTextColor(R.color.text_color.getColor())
        }
    }

    /**
     * Marks bit 0 so bind passes this value to setTextAppearance instead of Series_Text1.
     */
    fun fontStyle(fontStyle: Int): SingleTextHeaderNoPaddingViewModel {
        changedFlags.set(0)
        onMutation()
        this.fontStyle = fontStyle
        return this
    }

    // Setter names the lists use; each sets the attribute the generated setter above sets.
    fun text1(value: Int): SingleTextHeaderNoPaddingViewModel = setText1Res(value)
    fun text1(value: CharSequence?): SingleTextHeaderNoPaddingViewModel { setText1(value); return this }
    fun text1Res(value: Int): SingleTextHeaderNoPaddingViewModel = setText1Res(value)
    fun textStyle(value: Int): SingleTextHeaderNoPaddingViewModel = fontStyle(value)
    @JvmName("setFontStyleAttr") fun setFontStyle(value: Int): SingleTextHeaderNoPaddingViewModel = fontStyle(value)

    // More setter names the lists use.
    fun text(value: Int): SingleTextHeaderNoPaddingViewModel = setText1Res(value)
    /**
     * Returns this model so span overrides chain with the setters.
     */
    override fun spanSizeOverride(spanSizeCallback: SpanSizeOverrideCallback?): SingleTextHeaderNoPaddingViewModel {
        super.spanSizeOverride(spanSizeCallback); return this
    }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): SingleTextHeaderNoPaddingViewModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): SingleTextHeaderNoPaddingViewModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): SingleTextHeaderNoPaddingViewModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): SingleTextHeaderNoPaddingViewModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): SingleTextHeaderNoPaddingViewModel { super.id(key, id); return this }
}
