/*
 * Describes a full-width text header for an Epoxy list whose view is built in code with top
 * padding header and bottom padding header_no_margin. Setters store text1, style and color, call
 * onMutation and mark bits 2, 0 and 1, and addTo requires text1. bindModel writes every attribute,
 * while the two-argument bind reapplies only what differs. handlePostBind copies the resolved text
 * from the holder into its TextView. equals and hashCode cover the same three values Epoxy diffs
 * on.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.util.getColor
import app.util.getDimensionPixelSize
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import java.util.BitSet
import it.garsatix.radiodeejay.R

class SingleTextHeaderViewModel : EpoxyModel<SingleTextHeaderView>(), GeneratedModel<SingleTextHeaderView> {
var fontStyle: Int = 0
var fontColor: Int = 0
/**
 * Index 0 is style, 1 is color and 2 is text1. Bits are never cleared, and bind uses them to pick
 * the given value or the default.
 */
private val changedFlags = BitSet(3)
private val text1Data: StringAttributeData = StringAttributeData()
 fun setText1Res(resId: Int): SingleTextHeaderViewModel {
        onMutation()
        changedFlags.set(2)
        text1Data.setValue(resId)
        return this
    }
 /**
  * Stores a String. The CharSequence overloads below call toString() on their value before passing
  * it here.
  */
 fun setText1(text: String?): SingleTextHeaderViewModel {
        onMutation()
        changedFlags.set(2)
        // Null is rejected with IllegalArgumentException, after the flag is already set.
        if (text == null) throw IllegalArgumentException("text1 cannot be null")
        text1Data.setValue(text)
        return this
       }
    /**
     * Runs after bind, which stores the text only on the holder. Here the text reaches the
     * TextView, after a check that the hash still matches the one recorded on add.
     */
    override fun handlePostBind(holder: SingleTextHeaderView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed during the bind call.", position
        )
        holder.textView.text = holder.text1
    }

    override fun handlePreBind(viewHolder: EpoxyViewHolder, holder: SingleTextHeaderView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

 /**
  * A header added without text throws IllegalStateException. Style and color may be left out.
  */
 override fun addTo(controller: EpoxyController): Unit {
    super.addTo(controller)
    addWithDebugValidation(controller)
    if (!changedFlags.get(2)) throw IllegalStateException("A value is required for text1")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SingleTextHeaderViewModel) return false
        if (!super.equals(other)) return false
        if (fontStyle != other.fontStyle) return false
        if (fontColor != other.fontColor) return false
        if (text1Data != other.text1Data) return false
            return true
    }

    override fun bind(holder: SingleTextHeaderView): Unit {
    bindModel(holder)
    }

    /**
     * Example: if the previous model has the same text and style but a different color, only
     * setTextColor runs.
     */
    override fun bind(holder: SingleTextHeaderView, previousModel: EpoxyModel<*>): Unit {
        if (previousModel !is SingleTextHeaderViewModel) {
            bindModel(holder)
            return
        }

    if (text1Data != previousModel.text1Data) {
    holder.text1 = text1Data.toString(holder.context)
    }
    // A style given now is applied only if it differs. A style given only before is replaced by
    // Series_Text1, so a recycled view loses it.
    if (changedFlags.get(0)) {
    if (fontStyle != previousModel.fontStyle) {
    holder.textView.setTextAppearance(fontStyle)
    }
    } else if (previousModel.changedFlags.get(0)) {
    holder.textView.setTextAppearance(R.style.Series_Text1)
    }
    // Color follows the same rule. A new color goes through getColor() only if it differs;
    // otherwise text_color returns if the previous model had set one.
    if (changedFlags.get(1)) {
    if (fontColor != previousModel.fontColor) {
    holder.textView.setTextColor(fontColor.getColor())
    }
    } else if (previousModel.changedFlags.get(1)) {
    holder.textView.setTextColor(R.color.text_color.getColor())
    }
    }

    override fun hashCode(): Int {
    var result = super.hashCode()
    // Hashes the same fields equals compares, so equal models give equal hashes.
    result = 28629151 * result + fontStyle
    result = 31 * result + fontColor
    result = 31 * result + text1Data.hashCode()
    return result
    }

    /**
     * Inflates view_series into a horizontal view and keeps series_title as the TextView. The top
     * padding of header is what sets it apart from the no-padding header.
     */
    override fun buildView(parent: ViewGroup): SingleTextHeaderView {
        val context = parent.context
    val view = SingleTextHeaderView(context, null, 0)
    View.inflate(context, R.layout.view_series, view)
        view.textView = view.findViewById(R.id.series_title)
        view.orientation = LinearLayout.HORIZONTAL
        view.setPadding(0, R.dimen.header.getDimensionPixelSize(), 0, R.dimen.header_no_margin.getDimensionPixelSize())
    view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    /**
     * The view is always made in buildView, so there is no layout resource.
     */
    override fun getDefaultLayout(): Int {
      throw UnsupportedOperationException(
	    "Layout resources are unsupported for views created programmatically."
	  )
    }

    /**
     * The header fills the row: in a 2-span grid it returns 2.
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

    override  fun id(id: Long): EpoxyModel<SingleTextHeaderView> {
    super.id(id)
    return this
    }

    override fun toString(): String {
        return ("SingleTextHeaderViewModel_{" +
	    "fontStyle_Int=" + fontStyle +
	    ", fontColor_Int=" + fontColor +
	    ", text1_StringAttributeData=" + text1Data +
	    "}" + super.toString())
    }

    override fun unbind(holder: SingleTextHeaderView): Unit {
        super.unbind(holder)
    }

    /**
     * Full bind for a first bind or a previous model of another class. The text is resolved
     * against the view's context, and each flag chooses between the given value and Series_Text1
     * or text_color.
     */
    private fun bindModel(holder: SingleTextHeaderView) {
        val context = holder.context
        holder.text1 = text1Data.toString(context)
        if (changedFlags.get(0)) {
            holder.textView.setTextAppearance(fontStyle)
        } else {
            holder.textView.setTextAppearance(R.style.Series_Text1)
        }
        if (changedFlags.get(1)) {
            holder.textView.setTextColor(fontColor.getColor())
        } else {
            holder.textView.setTextColor(R.color.text_color.getColor())
        }
    }

 /**
  * Marks bit 0 so bind applies this style resource with setTextAppearance.
  */
 fun fontStyle(fontStyle: Int): SingleTextHeaderViewModel {
        changedFlags.set(0)
        onMutation()
        this.fontStyle = fontStyle
        return this
    }

    // Setter names the lists use; each sets the attribute the generated setter above sets.
    fun text1(value: Int): SingleTextHeaderViewModel = setText1Res(value)
    /**
     * A null stays null through ?.toString(), so setText1 still rejects it.
     */
    fun text1(value: CharSequence?): SingleTextHeaderViewModel = setText1(value?.toString())
    fun text1Res(value: Int): SingleTextHeaderViewModel = setText1Res(value)
    fun text(value: Int): SingleTextHeaderViewModel = setText1Res(value)
    fun text(value: CharSequence?): SingleTextHeaderViewModel = setText1(value?.toString())
    fun textStyle(value: Int): SingleTextHeaderViewModel = fontStyle(value)
    @JvmName("setFontStyleAttr") fun setFontStyle(value: Int): SingleTextHeaderViewModel = fontStyle(value)
    /**
     * Marks bit 1 so bind uses this value. Like R.color.text_color, it is passed through
     * getColor() before setTextColor.
     */
    fun fontColor(fontColor: Int): SingleTextHeaderViewModel {
        changedFlags.set(1)
        onMutation()
        this.fontColor = fontColor
        return this
    }
    @JvmName("setFontColorAttr") fun setFontColor(value: Int): SingleTextHeaderViewModel = fontColor(value)

    // More setter names the lists use.
    fun title(value: Int): SingleTextHeaderViewModel = setText1Res(value)
    fun titleRes(value: Int): SingleTextHeaderViewModel = setText1Res(value)
    @JvmName("setTitleAttr") fun setTitle(value: Int): SingleTextHeaderViewModel = setText1Res(value)

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): SingleTextHeaderViewModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): SingleTextHeaderViewModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): SingleTextHeaderViewModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): SingleTextHeaderViewModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): SingleTextHeaderViewModel { super.id(key, id); return this }
}
