/*
 * Epoxy model that inflates item_tag_small into a TextIconItemView with top and bottom padding of
 * R.dimen.dp_8. It binds text, an optional left drawable on the text, font style, icon image, icon
 * tint and two click listeners. Setters mark their attribute in changedFlags and call onMutation,
 * and addTo requires text1. bind and bindViews put the text and listeners into the view's fields
 * and the rest onto its children; handlePostBind then copies those fields onto the TextView, the
 * icon and the row. The two-argument bind diffs against a previously bound model of this class.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import app.util.getColor
import app.util.getDimensionPixelSize
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import java.util.BitSet
import it.garsatix.radiodeejay.R

/** Model to render [TextIconItemView]. */
class TextIconItemViewModel : EpoxyModel<TextIconItemView>(), GeneratedModel<TextIconItemView> {
    private var fontStyle: Int = 0
    var iconTint: Int = 0
    /**
     * Null means no left drawable; setIconResource(null) clears it.
     */
    private var textLeftDrawable: Int? = null
    private var iconDrawable: Int = 0
    private val text1Data = StringAttributeData()
    var onClickIcon: View.OnClickListener? = null
    private var onClick: View.OnClickListener? = null
    /**
     * Bits 0, 2, 3, 4 and 5 mark fontStyle, textLeftDrawable, iconDrawable, iconTint and text1 as
     * set; bit 1 is only read.
     */
    private val changedFlags = BitSet(8)

    override fun buildView(parent: ViewGroup): TextIconItemView {
        val context = parent.context
        val view = TextIconItemView(context)
        View.inflate(context, R.layout.item_tag_small, view)
        view.textView = view.findViewById(R.id.text1)
        view.iconView = view.findViewById(R.id.icon)
        view.orientation = LinearLayout.HORIZONTAL
        view.setPadding(0, getDimensionPixelSize(R.dimen.dp_8), 0, getDimensionPixelSize(R.dimen.dp_8))
        view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    /**
     * Throws after registration if neither setText1 overload ran, since text1 has no default.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!changedFlags.get(5)) {
            throw IllegalStateException("A value is required for text1")
        }
    }

    /**
     * Fails when the model's hash differs from the one taken at addTo, which happens if a setter
     * ran after it was added.
     */
    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: TextIconItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: TextIconItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // Applies the bound properties to the child views.
        objectToBind.textView.text = objectToBind.text1
        // Listeners come from the view's fields, so they reflect the latest bind or unbind.
        objectToBind.iconView.setOnClickListener(objectToBind.onClickIcon)
        objectToBind.setOnClickListener(objectToBind.onClick)
    }

    override fun bind(view: TextIconItemView) {
        bindViews(view)
    }

    /**
     * Diffing bind: another model class gets a full bindViews. Otherwise, attributes that differ
     * from the previous model are rewritten, and one left unset here is reset to its default only
     * if the previous model had set it.
     */
    override fun bind(view: TextIconItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is TextIconItemViewModel) {
            bindViews(view)
            return
        }
        val previousModel = previouslyBoundModel
        val previousFlags = previousModel.changedFlags
        // There are three cases for the left drawable. If both models set it, it is redrawn only
        // when the ids differ. If only this model set it, it is applied, even if null. If only the
        // previous model set it, it is cleared with null.
        if (changedFlags.get(2)) {
            if (previousFlags.get(2)) {
                if (textLeftDrawable != previousModel.textLeftDrawable) {
                    view.setIconResource(textLeftDrawable)
                }
            } else {
                view.setIconResource(textLeftDrawable)
            }
        } else if (previousFlags.get(2)) {
            view.setIconResource(null)
        }
        if (changedFlags.get(4)) {
            if (iconTint != previousModel.iconTint) {
                view.iconView.setColorFilter(getColor(iconTint))
            }
        } else {
            if (previousFlags.get(4)) {
                view.iconView.setColorFilter(getColor(R.color.white))
            }
        }
        // Reassigned only when null-ness changes, so replacing one non-null listener with another
        // keeps the earlier one on the view.
        if (onClickIcon != null != (previousModel.onClickIcon != null)) {
            view.onClickIcon = onClickIcon
        }
        if (changedFlags.get(3)) {
            if (iconDrawable != previousModel.iconDrawable) {
                view.iconView.setImageResource(iconDrawable)
            }
        } else {
            if (previousFlags.get(3)) {
                view.iconView.setImageResource(R.drawable.ic_f)
            }
        }
        // StringAttributeData compares by stored value, so the text is resolved and reassigned
        // only when it differs.
        if (text1Data != previousModel.text1Data) {
            view.text1 = text1Data.toString(view.context)
        }
        // setTextAppearance can also change the text color, so a style change must be followed by
        // resetting the color. Example: the previous model had fontStyle set and this one does
        // not. The default style is applied, appearanceReset becomes true, and white is written
        // even though neither model set bit 1.
        var appearanceReset = false
        if (changedFlags.get(0)) {
            if (fontStyle != previousModel.fontStyle) {
                view.textView.setTextAppearance(fontStyle)
                appearanceReset = true
            }
        } else {
            if (previousFlags.get(0)) {
                view.textView.setTextAppearance(R.style.TextAppearance_FE_Smaller)
                appearanceReset = true
            }
        }
        if (!changedFlags.get(1)) {
            if (previousFlags.get(1) || appearanceReset) {
                view.textView.setTextColor(getColor(R.color.white))
            }
        }
        if (onClick != null != (previousModel.onClick != null)) {
            view.onClick = onClick
        }
    }

    /**
     * Full bind: every attribute is written, falling back to no left drawable, the white tint, the
     * ic_f icon, TextAppearance_FE_Smaller and white text when its bit is clear. The appearance
     * comes before the color so that the color wins.
     */
    private fun bindViews(view: TextIconItemView) {
        if (changedFlags.get(2)) {
            view.setIconResource(textLeftDrawable)
        } else {
            view.setIconResource(null)
        }
        if (changedFlags.get(4)) {
            view.iconView.setColorFilter(getColor(iconTint))
        } else {
            view.iconView.setColorFilter(getColor(R.color.white))
        }
        view.onClickIcon = onClickIcon
        if (changedFlags.get(3)) {
            view.iconView.setImageResource(iconDrawable)
        } else {
            view.iconView.setImageResource(R.drawable.ic_f)
        }
        view.text1 = text1Data.toString(view.context)
        if (changedFlags.get(0)) {
            view.textView.setTextAppearance(fontStyle)
        } else {
            view.textView.setTextAppearance(R.style.TextAppearance_FE_Smaller)
        }
        if (changedFlags.get(1)) {
            view.textView.setTextColor(getColor(0))
        } else {
            view.textView.setTextColor(getColor(R.color.white))
        }
        view.onClick = onClick
    }

    /**
     * Only the view's fields are nulled; listeners already on the icon and the row stay until the
     * next handlePostBind copies the fields.
     */
    override fun unbind(view: TextIconItemView) {
        super.unbind(view)
        view.onClickIcon = null
        view.onClick = null
    }

    override fun getViewType(): Int {
        return 0
    }

    /**
     * Returns every span, so the item fills a whole row in a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    fun fontStyle(@StyleRes fontStyle: Int): TextIconItemViewModel {
        changedFlags.set(0)
        onMutation()
        this.fontStyle = fontStyle
        return this
    }

    fun setIconDrawable(@DrawableRes iconDrawable: Int): TextIconItemViewModel {
        changedFlags.set(3)
        onMutation()
        this.iconDrawable = iconDrawable
        return this
    }

    fun setOnClick(listener: View.OnClickListener?): TextIconItemViewModel {
        onMutation()
        onClick = listener
        return this
    }

    /**
     * Stores the string resource id; binding resolves it through text1Data.toString with the
     * view's context.
     */
    fun setText1(@StringRes text1: Int): TextIconItemViewModel {
        onMutation()
        changedFlags.set(5)
        text1Data.setValue(text1)
        return this
    }

    /**
     * Sets bit 2 even for null, so an explicit null still counts as set in the diffing bind.
     */
    fun setTextLeftDrawable(@DrawableRes textLeftDrawable: Int?): TextIconItemViewModel {
        changedFlags.set(2)
        onMutation()
        this.textLeftDrawable = textLeftDrawable
        return this
    }

    /**
     * buildView creates the view in code, so there is no layout to return.
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TextIconItemViewModel || !super.equals(other)) return false

        if (fontStyle != other.fontStyle) return false
        if (textLeftDrawable != other.textLeftDrawable) return false
        if (iconDrawable != other.iconDrawable) return false
        if (iconTint != other.iconTint) return false
        if (text1Data != other.text1Data) return false
        // Listeners compare only by null-ness, matching the 1 or 0 they add to hashCode.
        if (onClickIcon != null != (other.onClickIcon != null)) return false
        if (onClick != null != (other.onClick != null)) return false

        return true
    }

    override fun hashCode(): Int {
        // 28629151 is 31^5.
        var result = super.hashCode() * 28629151 + fontStyle
        // textColor is always 0.
        result = 31 * result
        // A null textLeftDrawable adds 0, and equals treats two nulls as equal.
        result = 31 * result + (textLeftDrawable?.hashCode() ?: 0)
        result = 31 * result + iconDrawable
        result = 31 * result + iconTint
        result = 31 * result + text1Data.hashCode()
        result = 31 * result + if (onClickIcon != null) 1 else 0
        result = 31 * result + if (onClick != null) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TextIconItemViewModel_{" +
                "fontStyle_Int=" + fontStyle +
                ", textColor_Int=" + 0 +
                ", textLeftDrawable_Integer=" + textLeftDrawable +
                ", iconDrawable_Int=" + iconDrawable +
                ", iconTint_Int=" + iconTint +
                ", text1_StringAttributeData=" + text1Data +
                ", onClickIcon_OnClickListener=" + onClickIcon +
                ", onClick_OnClickListener=" + onClick +
                "}" + super.toString()
    }

    override fun id(id: Long): TextIconItemViewModel {
        super.id(id)
        return this
    }

    // Setter names the lists use; each sets the attribute the generated model sets.
    fun setText1(value: CharSequence?): TextIconItemViewModel { onMutation(); changedFlags.set(5); text1Data.setValue(value); return this }
    /**
     * Routes to fontStyle, as textStyle below does, so all three names set bit 0.
     */
    @JvmName("setFontStyleAttr") fun setFontStyle(value: Int): TextIconItemViewModel = fontStyle(value)
    fun iconDrawable(value: Int): TextIconItemViewModel = setIconDrawable(value)
    fun textLeftDrawable(value: Int?): TextIconItemViewModel = setTextLeftDrawable(value)
    fun onClick(value: View.OnClickListener?): TextIconItemViewModel = setOnClick(value)
    /**
     * Sets bit 4, after which both bind paths use iconTint instead of the white default.
     */
    fun iconTint(value: Int): TextIconItemViewModel { changedFlags.set(4); onMutation(); iconTint = value; return this }
    fun onClickIcon(value: View.OnClickListener?): TextIconItemViewModel { onMutation(); onClickIcon = value; return this }

    // More setter names the lists use.
    fun text1(value: CharSequence?): TextIconItemViewModel = setText1(value)
    fun textStyle(value: Int): TextIconItemViewModel = fontStyle(value)

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): TextIconItemViewModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): TextIconItemViewModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): TextIconItemViewModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): TextIconItemViewModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): TextIconItemViewModel { super.id(key, id); return this }
}
