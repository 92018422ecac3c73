/*
 * Epoxy model that inflates item_tag_small into a TagWithIconView and binds text, font style, text
 * color, icon image, icon tint and two click listeners. Setters mark their attribute in
 * changedFlags so binding can tell a chosen value from a default, and addTo requires text1. bind
 * and bindViews write the text and listeners into the view's own fields and the other attributes
 * straight onto its children; handlePostBind then copies those fields onto the TextView, the icon
 * and the root view. The two-argument bind compares with a previously bound model of this class
 * and only touches what differs.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.util.getColor
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import java.util.BitSet
import it.garsatix.radiodeejay.R

/** A [EpoxyModel] that renders a [TagWithIconView]. */
class TextIconItemNoPaddingViewModel : EpoxyModel<TagWithIconView>(), GeneratedModel<TagWithIconView> {
    /**
     * Bits 0, 3, 4 and 5 mark fontStyle, iconDrawable, iconTint and text1 as set; bits 1 and 2 are
     * read by the bind methods but never set in this class.
     */
    val changedFlags = BitSet(8)
    /**
     * Resource ids: fontStyle goes to setTextAppearance and iconDrawable to setImageResource,
     * while textColor and iconTint go through getColor. With a bit clear, the bind methods ignore
     * the field and use the defaults.
     */
    var fontStyle: Int = 0
    var textColor: Int = 0
    var iconDrawable: Int = 0
    var iconTint: Int = 0
    val text1Data = StringAttributeData()
    /**
     * Both listeners take part in equals, hashCode and the diffing bind only through whether they
     * are null.
     */
    var onClickIcon: View.OnClickListener? = null
    var onClick: View.OnClickListener? = null

    /**
     * View.inflate attaches the layout's children to this view, and the two findViewById results
     * fill the lateinit fields that every bind path and handlePostBind use.
     */
    override fun buildView(parent: ViewGroup): TagWithIconView {
        val context = parent.context
        val view = TagWithIconView(context, null, 0)
        View.inflate(context, R.layout.item_tag_small, view)
        view.textView = view.findViewById(R.id.text1)
        view.iconView = view.findViewById(R.id.icon)
        view.orientation = LinearLayout.HORIZONTAL
        view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!changedFlags.get(5)) {
            throw IllegalStateException("A value is required for text1")
        }
    }

    /**
     * Fails when the hash taken at addTo no longer matches, meaning a setter ran after the model
     * was added.
     */
    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: TagWithIconView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: TagWithIconView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // Applies the bound properties to the child views.
        objectToBind.textView.text = objectToBind.text1
        // The listeners come from the view's fields, so whatever the last bind or unbind stored
        // there ends up on the icon and the row.
        objectToBind.iconView.setOnClickListener(objectToBind.onClickIcon)
        objectToBind.setOnClickListener(objectToBind.onClick)
    }

    override fun bind(view: TagWithIconView) {
        bindViews(view)
    }

    /**
     * Diffing bind: a previous model of another class gets a full bindViews. Otherwise each
     * attribute is reapplied only when it differs, and an attribute this model leaves unset is
     * restored to its default only if the previous model had set it.
     */
    override fun bind(view: TagWithIconView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is TextIconItemNoPaddingViewModel) {
            bindViews(view)
            return
        }

        val previousFlags = previouslyBoundModel.changedFlags
        // resetIconPadding runs only when bit 2 differs between the two models.
        if (changedFlags.get(2)) {
            if (!previousFlags.get(2)) {
                view.resetIconPadding()
            }
        } else {
            if (previousFlags.get(2)) {
                view.resetIconPadding()
            }
        }
        if (changedFlags.get(4)) {
            if (iconTint != previouslyBoundModel.iconTint) {
                view.iconView.setColorFilter(getColor(iconTint))
            }
        } else {
            if (previousFlags.get(4)) {
                view.iconView.setColorFilter(getColor(R.color.white))
            }
        }
        // Only a change in null-ness reassigns the field, so going from one non-null listener to
        // another keeps the earlier one on the view.
        if (onClickIcon == null != (previouslyBoundModel.onClickIcon == null)) {
            view.onClickIcon = onClickIcon
        }
        if (changedFlags.get(3)) {
            if (iconDrawable != previouslyBoundModel.iconDrawable) {
                view.iconView.setImageResource(iconDrawable)
            }
        } else {
            if (previousFlags.get(3)) {
                view.iconView.setImageResource(R.drawable.ic_f)
            }
        }
        if (text1Data != previouslyBoundModel.text1Data) {
            view.text1 = text1Data.toString(view.context)
        }
        // setTextAppearance can also change the text color, so a style change forces the color
        // below to be written again. Example: fontStyle changes but textColor stays the same;
        // appearanceReset is true, so setTextColor still runs.
        var appearanceReset = false
        if (changedFlags.get(0)) {
            if (fontStyle != previouslyBoundModel.fontStyle) {
                view.textView.setTextAppearance(fontStyle)
                appearanceReset = true
            }
        } else {
            if (previousFlags.get(0)) {
                view.textView.setTextAppearance(R.style.TextAppearance_FE_Smaller)
                appearanceReset = true
            }
        }
        if (changedFlags.get(1)) {
            if (textColor != previouslyBoundModel.textColor || appearanceReset) {
                view.textView.setTextColor(getColor(textColor))
            }
        } else {
            if (previousFlags.get(1) || appearanceReset) {
                view.textView.setTextColor(getColor(R.color.white))
            }
        }
        if (onClick == null != (previouslyBoundModel.onClick == null)) {
            view.onClick = onClick
        }
    }

    /**
     * Full bind: every attribute is written, falling back to the white tint, the ic_f icon,
     * TextAppearance_FE_Smaller and white text when its bit is clear. The appearance is set before
     * the color so that the color is not overwritten.
     */
    private fun bindViews(view: TagWithIconView) {
        if (changedFlags.get(2)) {
            view.resetIconPadding()
        } else {
            view.resetIconPadding()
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
            view.textView.setTextColor(getColor(textColor))
        } else {
            view.textView.setTextColor(getColor(R.color.white))
        }
        view.onClick = onClick
    }

    /**
     * Only the view's fields are cleared; the listeners already set on the icon and the row stay
     * until the next handlePostBind copies the fields again.
     */
    override fun unbind(view: TagWithIconView) {
        super.unbind(view)
        view.onClickIcon = null
        view.onClick = null
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TextIconItemNoPaddingViewModel || !super.equals(other)) return false

        if (fontStyle != other.fontStyle) return false
        if (textColor != other.textColor) return false
        if (iconDrawable != other.iconDrawable) return false
        if (iconTint != other.iconTint) return false
        if (text1Data != other.text1Data) return false
        // Listeners are compared only by null-ness, consistent with hashCode adding 1 or 0 for
        // each of them.
        if (onClickIcon == null != (other.onClickIcon == null)) return false
        if (onClick == null != (other.onClick == null)) return false

        return true
    }

    override fun hashCode(): Int {
        // 28629151 is 31^5.
        var result = super.hashCode() * 28629151 + fontStyle
        result = 31 * result + textColor
        // textLeftDrawable is always null and hashes to 0.
        result = 31 * result
        result = 31 * result + iconDrawable
        result = 31 * result + iconTint
        result = 31 * result + text1Data.hashCode()
        result = 31 * result + if (onClickIcon != null) 1 else 0
        result = 31 * result + if (onClick != null) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TextIconItemNoPaddingViewModel_{" +
                "fontStyle_Int=" + fontStyle +
                ", textColor_Int=" + textColor +
                ", textLeftDrawable_Integer=" + null +
                ", iconDrawable_Int=" + iconDrawable +
                ", iconTint_Int=" + iconTint +
                ", text1_StringAttributeData=" + text1Data +
                ", onClickIcon_OnClickListener=" + onClickIcon +
                ", onClick_OnClickListener=" + onClick +
                "}" + super.toString()
    }

    override fun id(id: Long): TextIconItemNoPaddingViewModel {
        super.id(id)
        return this
    }

    // Setter names the lists use; each sets the attribute the generated model sets.
    fun setText1(value: CharSequence?): TextIconItemNoPaddingViewModel { onMutation(); changedFlags.set(5); text1Data.setValue(value); return this }
    @JvmName("setFontStyleAttr") fun setFontStyle(value: Int): TextIconItemNoPaddingViewModel { changedFlags.set(0); onMutation(); fontStyle = value; return this }
    @JvmName("setIconDrawableAttr") fun setIconDrawable(value: Int): TextIconItemNoPaddingViewModel { changedFlags.set(3); onMutation(); iconDrawable = value; return this }
    fun iconTint(value: Int): TextIconItemNoPaddingViewModel { changedFlags.set(4); onMutation(); iconTint = value; return this }
    /**
     * The listener setters set no bit, so they are optional and are left out of the addTo check.
     */
    @JvmName("setOnClickAttr") fun setOnClick(value: View.OnClickListener?): TextIconItemNoPaddingViewModel { onMutation(); onClick = value; return this }
    fun onClickIcon(value: View.OnClickListener?): TextIconItemNoPaddingViewModel { onMutation(); onClickIcon = value; return this }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): TextIconItemNoPaddingViewModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): TextIconItemNoPaddingViewModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): TextIconItemNoPaddingViewModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): TextIconItemNoPaddingViewModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): TextIconItemNoPaddingViewModel { super.id(key, id); return this }
}
