/*
 * Describes one notification row for an Epoxy list and builds its AlertItemView in code. Setters
 * store title, alert text and image URL as StringAttributeData and mark each in
 * assignedAttributes, and addTo rejects the model unless all three were set. During binding, bind
 * resolves the strings onto fields of the view and hands over the disable listener. handlePostBind
 * then copies those fields into the child views, hiding the alert view when there is no listener
 * and the image view when the URL is empty. equals and hashCode let Epoxy skip rows whose content
 * has not changed.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.listeners2.DisableClickListener
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import com.bumptech.glide.Glide
import java.util.BitSet

class NotificationListItemModel : EpoxyModel<AlertItemView>(), GeneratedModel<AlertItemView> {

    // Bit 0: title, bit 1: alert, bit 2: imageUrl.
    val assignedAttributes = BitSet(4)

    val title: StringAttributeData = StringAttributeData()

    val alert: StringAttributeData = StringAttributeData()

    val imageUrl: StringAttributeData = StringAttributeData()

    /**
     * Equality, hashing and the partial bind look only at whether this is null, so replacing one
     * non-null listener with another is not seen as a change.
     */
    var onClickDisable: DisableClickListener? = null

    // Setters under the names the notifications list sets them by (bits as addTo checks them).
    fun titleAttribute(title: CharSequence): NotificationListItemModel {
        // onMutation runs before the change so the base class can catch edits made after the model
        // was added; the bit is what addTo checks, and the other setters follow the same pattern.
        onMutation(); assignedAttributes.set(0); this.title.setValue(title); return this
    }

    fun alertAttribute(alert: CharSequence): NotificationListItemModel {
        onMutation(); assignedAttributes.set(1); this.alert.setValue(alert); return this
    }

    fun imageUrlAttribute(imageUrl: CharSequence): NotificationListItemModel {
        onMutation(); assignedAttributes.set(2); this.imageUrl.setValue(imageUrl); return this
    }

    fun onClickDisable(listener: DisableClickListener?): NotificationListItemModel {
        onMutation(); onClickDisable = listener; return this
    }

    override fun handlePostBind(view: AlertItemView, position: Int) {
        // This runs after bind, so the view fields read below already hold this model's resolved
        // values.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)

        val alertView = view.alertView
        val imageView = view.imageView

        view.subtitleView.text = view.alert
        view.titleView.text = view.title


        // The listener is read back from the view, where bind placed it through setOnClickDisable;
        // without one the alert view is removed from layout rather than just hidden.
        if (view.onClickDisable != null) {
            alertView.visibility = View.VISIBLE
            alertView.setOnClickListener(view.onClickDisable)
        } else {
            alertView.visibility = View.GONE
        }


        // An empty URL still passes addTo, because the attribute counts as set, so this check is
        // what hides the image; otherwise Glide loads it center-cropped into the same view.
        if (view.imageUrl.isNotEmpty()) {
            imageView.visibility = View.VISIBLE
            Glide.with(imageView).load(view.imageUrl).centerCrop().into(imageView)
        } else {
            imageView.visibility = View.GONE
        }
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: AlertItemView, position: Int) {
        // Fails before any view state is touched if the model was mutated after being added to the
        // controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        val assignedAttributes = this.assignedAttributes
        // The checks run in the order alert, image URL, title, so a model missing several
        // attributes reports alert first.
        if (!assignedAttributes.get(1)) {
            throw IllegalStateException("A value is required for alert")
        }
        if (!assignedAttributes.get(2)) {
            throw IllegalStateException("A value is required for imageUrl")
        }
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for title")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is NotificationListItemModel || !super.equals(other)) {
            return false
        }
        // Listeners are compared by null-ness only, so this matches hashCode.
        return title == other.title &&
            alert == other.alert &&
            imageUrl == other.imageUrl &&
            (onClickDisable == null) == (other.onClickDisable == null)
    }

    /**
     * Partial rebind. When the view last showed a model of this class, only the attributes that
     * differ are written; any other previous model falls back to a full bind. Example: with the
     * same title and URL but new alert text, only view.alert is written.
     */
    override fun bind(view: AlertItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is NotificationListItemModel) {
            bind(view)
            return
        }
        if (alert != previouslyBoundModel.alert) {
            view.alert = alert.toString(view.context)
        }
        if (imageUrl != previouslyBoundModel.imageUrl) {
            view.imageUrl = imageUrl.toString(view.context)
        }
        if ((onClickDisable == null) != (previouslyBoundModel.onClickDisable == null)) {
            view.setOnClickDisable(onClickDisable)
        }
        if (title != previouslyBoundModel.title) {
            view.title = title.toString(view.context)
        }
    }

    override fun hashCode(): Int {
        // Mixes the base hash with each string attribute, multiplying by 31 between terms, then
        // adds 1 if a listener is present and 0 if not.
        var result = super.hashCode() * 28629151
        result = (result + title.hashCode()) * 31
        result = (result + alert.hashCode()) * 31
        return (result + imageUrl.hashCode()) * 31 + (if (onClickDisable != null) 1 else 0)
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        val view = AlertItemView(context, null, 0)
        // The layout resource is inflated into the AlertItemView itself, and its child views are
        // looked up once and kept on the view for handlePostBind.
        View.inflate(context, 2131558609, view)
        view.orientation = LinearLayout.HORIZONTAL
        view.imageView = view.findViewById(2131362226)
        view.titleView = view.findViewById(2131362637)
        view.subtitleView = view.findViewById(2131361921)
        view.alertView = view.findViewById(2131362058)
        // The row takes the full width and the height of its content.
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun getDefaultLayout(): Int {
        // Views come only from buildView, so there is no layout to return.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Taking every span makes the row fill a whole line in a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    /**
     * Zero lets Epoxy derive the view type from the model class instead of from a layout.
     */
    override fun getViewType(): Int = 0

    override fun id(id: Long): EpoxyModel<AlertItemView> {
        super.id(id)
        return this
    }

    override fun toString(): String {
        return "NotificationListItemViewModel_{title_StringAttributeData=$title, alert_StringAttributeData=$alert" +
            ", imageUrl_StringAttributeData=$imageUrl, onClickDisable_OnClickListener=$onClickDisable}" +
            super.toString()
    }

    override fun unbind(view: AlertItemView) {
        // Drops the listener so that a recycled view does not keep this model's handler.
        view.setOnClickDisable(null)
    }

    /**
     * Full bind. Each StringAttributeData is resolved against the view's context, so both string
     * resources and literals end up as text.
     */
    override fun bind(view: AlertItemView) {
        val context = view.context
        view.alert = alert.toString(context)
        view.imageUrl = imageUrl.toString(view.context)
        view.setOnClickDisable(onClickDisable)
        view.title = title.toString(view.context)
    }


    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): NotificationListItemModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): NotificationListItemModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): NotificationListItemModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): NotificationListItemModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): NotificationListItemModel { super.id(key, id); return this }
}
