/*
 * Epoxy model for a web radio list row. It inflates the row layout into a WebRadioListItemView,
 * stores the icon, title, subtitle, playing state and two click listeners, and hands them to the
 * view. The bind methods only set the view's fields; handlePostBind then calls the view's bind to
 * apply them to the child views. requiredFields marks assigned attributes, and addTo rejects a
 * model without a title or subtitle.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import it.android.gedi.onepodcast.R
import java.util.BitSet

class WebRadioListItemViewModel : EpoxyModel<WebRadioListItemView>(), GeneratedModel<WebRadioListItemView> {
    /**
     * Inflates the row layout straight into the new view, then stores each child it needs in the
     * view's fields.
     */
    override fun buildView(parent: ViewGroup) = WebRadioListItemView(parent.context, null, 0).also {
        View.inflate(parent.context, R.layout.item_webradio, it)
        it.orientation = LinearLayout.HORIZONTAL

        it.titleView = it.findViewById(R.id.web_radio_title)
        it.marqueeTitleView = it.findViewById(R.id.web_radio_marquee_title)
        it.subtitleView = it.findViewById(R.id.web_radio_subtitle)
        it.cardView = it.findViewById(R.id.card_view)
        it.playingIndicator = it.findViewById(R.id.playing_indicator)
        it.iconView = it.findViewById(R.id.img_icon)
        it.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    // Assigned attributes: bit 0 icon, bit 2 title, bit 3 subtitle.
    val requiredFields = BitSet(6)

    /**
     * Applied only when bit 0 is set; otherwise bind hides the icon.
     */
    var iconDrawableRes: Int? = null

    var playing: Boolean = false

    val title: StringAttributeData = StringAttributeData()

    val subtitle: StringAttributeData = StringAttributeData()

    var onClick: View.OnClickListener? = null

    var onClickIcon: View.OnClickListener? = null

    /**
     * Sets bit 2, which addTo checks before the model may be added.
     */
    fun title(title: String?): WebRadioListItemViewModel {
        onMutation()
        requiredFields.set(2)
        if (title == null) {
            throw IllegalArgumentException("title cannot be null")
        }
        this.title.setValue(title)
        return this
    }

    fun subtitle(subtitle: String?): WebRadioListItemViewModel {
        onMutation()
        requiredFields.set(3)
        if (subtitle == null) {
            throw IllegalArgumentException("subtitle cannot be null")
        }
        this.subtitle.setValue(subtitle)
        return this
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: WebRadioListItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * The bind methods only filled the view's fields. This call applies them to the children,
     * after validation confirms the model is unchanged.
     */
    override fun handlePostBind(view: WebRadioListItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.bind()
    }

    /**
     * Bit 0, the icon, is optional; a model without it binds with the icon hidden.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!requiredFields[3]) {
            throw IllegalStateException("A value is required for subtitle")
        }
        if (!requiredFields[2]) {
            throw IllegalStateException("A value is required for title")
        }
    }

    /**
     * Diff bind: each attribute reaches the view only if it differs from the previously bound
     * model of the same class.
     */
    override fun bind(view: WebRadioListItemView, previouslyBound: EpoxyModel<*>) {
        if (previouslyBound !is WebRadioListItemViewModel) {
            bind(view)
            return
        }
        // Listeners count only by presence, as in equals, so replacing one non-null listener with
        // another leaves the view's earlier listener.
        if ((onClickIcon == null) != (previouslyBound.onClickIcon == null)) view.onClickIcon = onClickIcon
        // Example: if the old model had an icon set and the new one has none, the else branch
        // hides it; if both set the same id, no call is made.
        if (requiredFields[0]) {
            if (!previouslyBound.requiredFields[0] || iconDrawableRes != previouslyBound.iconDrawableRes) {
                view.setIcon(iconDrawableRes)
            }
        } else if (previouslyBound.requiredFields[0]) {
            view.setIcon(null)
        }
        // Strings are resolved against the view's context at bind time.
        if (subtitle != previouslyBound.subtitle) view.subtitle = subtitle.toString(view.context)
        if (title != previouslyBound.title) view.title = title.toString(view.context)
        if ((onClick == null) != (previouslyBound.onClick == null)) view.onClick = onClick
        // Sets fields only; the visible change happens when handlePostBind calls the view's bind.
        if (playing != previouslyBound.playing) view.playing = playing
    }

    override fun bind(view: WebRadioListItemView) {
        view.onClickIcon = onClickIcon
        // An unassigned icon always hides the image view, so a recycled row never shows a previous
        // icon.
        if (requiredFields[0]) view.setIcon(iconDrawableRes) else view.setIcon(null)
        view.subtitle = subtitle.toString(view.context)
        view.title = title.toString(view.context)
        view.onClick = onClick
        view.playing = playing
    }

    /**
     * Clears the view's listener fields; the children keep their listeners until the view's bind
     * runs again.
     */
    override fun unbind(view: WebRadioListItemView) {
        view.onClick = null
        view.onClickIcon = null
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Fills every column of a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun getViewType(): Int = 0

    override fun id(id: Long): WebRadioListItemViewModel {
        super.id(id)
        return this
    }

    /**
     * Listeners compare by presence only, so rows that differ only in their click handlers diff as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is WebRadioListItemViewModel) return false
        if (!super.equals(other)) return false
        if (iconDrawableRes != other.iconDrawableRes) return false
        if (playing != other.playing) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if ((onClick == null) != (other.onClick == null)) return false
        return (onClickIcon == null) == (other.onClickIcon == null)
    }

    override fun hashCode(): Int {
        // Mirrors equals field for field, with the playing flag and each listener folded in as 1
        // or 0.
        var result = super.hashCode() * 28629151
        result = ((result + (iconDrawableRes?.hashCode() ?: 0)) * 31 + (if (playing) 1 else 0)) * 31
        result = (result + title.hashCode()) * 31
        return ((result + subtitle.hashCode()) * 31 + (if (onClick != null) 1 else 0)) * 31 +
            (if (onClickIcon != null) 1 else 0)
    }

    override fun toString(): String {
        return "WebRadioListItemViewModel_{iconDrawable1_Integer=" + iconDrawableRes + ", playing_Boolean=" + playing +
            ", title_StringAttributeData=" + title + ", subtitle_StringAttributeData=" + subtitle +
            ", onClick_OnClickListener=" + onClick + ", onClickIcon_OnClickListener=" + onClickIcon + "}" + super.toString()
    }

    // Setter names the lists use; each sets the attribute the generated model sets.
    fun iconDrawableRes(value: Int?): WebRadioListItemViewModel { requiredFields.set(0); onMutation(); iconDrawableRes = value; return this }
    /**
     * Unlike iconDrawableRes, these setters mark no bit, since no check in addTo or bind reads one
     * for them.
     */
    fun playing(value: Boolean): WebRadioListItemViewModel { onMutation(); playing = value; return this }
    fun onClick(value: View.OnClickListener?): WebRadioListItemViewModel { onMutation(); onClick = value; return this }
    fun onClickIcon(value: View.OnClickListener?): WebRadioListItemViewModel { onMutation(); onClickIcon = value; return this }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): WebRadioListItemViewModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): WebRadioListItemViewModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): WebRadioListItemViewModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): WebRadioListItemViewModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): WebRadioListItemViewModel { super.id(key, id); return this }
}
