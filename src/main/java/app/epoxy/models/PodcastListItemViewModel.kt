/*
 * An Epoxy model that builds a podcast row in code and binds its title, subtitle, date, image URL,
 * progress slider, line limit and click listener. Chained setters call onMutation, store each
 * value and mark required attributes in a bit set, and addTo rejects the model unless date, title,
 * subtitle and imageUrl were set. On bind, the model copies its values into PodcastListItemView's
 * fields, copying only the changed ones when diffing against a previous model. handlePostBind then
 * pushes those fields into the child widgets. equals and hashCode cover the same values but count
 * the listener only by whether it is null.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import java.util.BitSet

class PodcastListItemViewModel : EpoxyModel<PodcastListItemView>(), GeneratedModel<PodcastListItemView> {
    /**
     * Bits 3 to 6 mark date, title, subtitle and imageUrl as set. One call is enough to set a bit,
     * even with an empty string.
     */
    private val requiredFlags = BitSet(8)

    private var progress: Int = 0
    private var showSlider: Boolean = false
    private var maxLines: Int? = null
    private val dateAttr: StringAttributeData = StringAttributeData()
    private val titleAttr: StringAttributeData = StringAttributeData()
    private val subtitleAttr: StringAttributeData = StringAttributeData()
    private val imageUrlAttr: StringAttributeData = StringAttributeData()
    private var onClick: View.OnClickListener? = null

    override public fun getDefaultLayout(): Int {
        // Rows come from buildView instead, so asking for a layout resource always fails.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override public fun buildView(parent: ViewGroup): View {
        val context = parent.context
        val view = PodcastListItemView(context, null, 0)
        // Inflates the row's children into the new view itself, so the findViewById lookups below
        // must come after this call. Each lookup fills a lateinit field that handlePostBind reads.
        View.inflate(context, 2131558613, view)
        view.orientation = LinearLayout.HORIZONTAL
        view.image = view.findViewById(2131362228)
        view.dateView = view.findViewById(2131362032)
        view.titleView = view.findViewById(2131362637)
        view.subtitleView = view.findViewById(2131362587)
        view.sliderContainer = view.findViewById(2131362547)
        view.seekBar = view.findViewById(2131362546)
        view.progressText = view.findViewById(2131362422)
        // The row wraps its content in both directions, and margin params let the parent apply
        // margins.
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override public fun getViewType(): Int {
        // A constant type, so every instance of this model shares recycled views.
        return 0
    }

    /**
     * @param id The new ID to set for the model.
     *
     * @return The model object for method chaining.
     */
    override public fun id(id: Long): PodcastListItemViewModel {
        super.id(id)
        return this
    }

    public fun imageUrl(imageUrl: String): PodcastListItemViewModel {
        // As in every setter here, onMutation runs before the value changes, so the base model can
        // reject edits made after the model was added to a controller.
        onMutation()
        requiredFlags.set(6)
        imageUrlAttr.setValue(imageUrl)
        return this
    }

    public fun onClick(onClick: View.OnClickListener?): PodcastListItemViewModel {
        onMutation()
        this.onClick = onClick
        return this
    }

    public fun showSlider(showSlider: Boolean): PodcastListItemViewModel {
        onMutation()
        this.showSlider = showSlider
        return this
    }

    public fun subtitle(subtitle: String): PodcastListItemViewModel {
        onMutation()
        requiredFlags.set(5)
        if (subtitle == null) throw IllegalArgumentException("subtitle cannot be null")
        subtitleAttr.setValue(subtitle)
        return this
    }

    public fun title(title: String): PodcastListItemViewModel {
        onMutation()
        requiredFlags.set(4)
        if (title == null) throw IllegalArgumentException("title cannot be null")
        titleAttr.setValue(title)
        return this
    }

    public fun date(date: String): PodcastListItemViewModel {
        onMutation()
        requiredFlags.set(3)
        dateAttr.setValue(date)
        return this
    }

    override public fun handlePreBind(holder: EpoxyViewHolder, objectToBind: PodcastListItemView, position: Int) {
        // Checks against the state recorded when addTo ran, so a setter called after adding is
        // caught before any widget is touched.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * Runs after bind has filled the view's fields and reads only from objectToBind, so widgets
     * always show the view's current field values.
     */
    override public fun handlePostBind(objectToBind: PodcastListItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        val dateView = objectToBind.dateView
        dateView.text = objectToBind.date
        // A blank date such as "" or "  " removes the date view from the layout instead of leaving
        // empty space.
        if (objectToBind.date.isBlank()) {
            dateView.visibility = View.GONE
        } else {
            dateView.visibility = View.VISIBLE
        }
        objectToBind.titleView.text = objectToBind.title
        val maxLines = objectToBind.maxLines
        val subtitleView = objectToBind.subtitleView
        if (maxLines != null) {
            subtitleView.maxLines = maxLines
        }
        subtitleView.text = objectToBind.subtitle
        val sliderContainer = objectToBind.sliderContainer
        // The seek bar and percent text are updated only while the slider is shown. When hidden,
        // the container is GONE and keeps whatever it showed before.
        if (objectToBind.showSlider) {
            objectToBind.seekBar.progress = objectToBind.progress
            objectToBind.progressText.text = "${objectToBind.progress}%"
            sliderContainer.visibility = View.VISIBLE
        } else {
            sliderContainer.visibility = View.GONE
        }
        val image = objectToBind.image
        // Glide ties the request to the image view, so a recycled row's new load replaces the old
        // one. The picture is center-cropped to fit the view.
        Glide.with(image).load(objectToBind.imageUrl).centerCrop().into(image)
        // The listener goes on the whole row, and a null field clears it.
        objectToBind.setOnClickListener(objectToBind.onClick)
    }

    /**
     * Full bind copies every value into the view's fields, turning each string attribute into text
     * with the view's context.
     */
    override public fun bind(viewa: PodcastListItemView) {
        super.bind(viewa)
        viewa.date = dateAttr.toString(viewa.context)
        viewa.subtitle = subtitleAttr.toString(viewa.context)
        viewa.imageUrl = imageUrlAttr.toString(viewa.context)
        viewa.progress = progress
        viewa.maxLines = maxLines
        viewa.title = titleAttr.toString(viewa.context)
        viewa.showSlider = showSlider
        viewa.onClick = onClick
    }

    override public fun bind(viewa: PodcastListItemView, previous: EpoxyModel<*>) {
        // A different model type gives no baseline to diff against, so every field is copied.
        if (previous !is PodcastListItemViewModel) {
            bind(viewa)
            return
        }
        // Each field is copied only when it differs from the previous model. For example, progress
        // 40 followed by 55 copies only progress, while handlePostBind still redraws all widgets
        // from the fields.
        if (dateAttr != previous.dateAttr) {
            viewa.date = dateAttr.toString(viewa.context)
        }
        if (subtitleAttr != previous.subtitleAttr) {
            viewa.subtitle = subtitleAttr.toString(viewa.context)
        }
        if (imageUrlAttr != previous.imageUrlAttr) {
            viewa.imageUrl = imageUrlAttr.toString(viewa.context)
        }
        if (progress != previous.progress) {
            viewa.progress = progress
        }
        if (maxLines != previous.maxLines) {
            viewa.maxLines = maxLines
        }
        if (titleAttr != previous.titleAttr) {
            viewa.title = titleAttr.toString(viewa.context)
        }
        if (showSlider != previous.showSlider) {
            viewa.showSlider = showSlider
        }
        // The listener is compared by nullness only, as in equals and hashCode, so the field is
        // copied only when one side has a listener and the other has none.
        if ((onClick == null) != (previous.onClick == null)) {
            viewa.onClick = onClick
        }
    }

    override public fun unbind(viewa: PodcastListItemView) {
        super.unbind(viewa)
        // Clears the listener field so a recycled view does not keep this row's listener there.
        viewa.onClick = null
    }

    override public fun toString(): String {
        return "PodcastListItemViewModel_{" +
                "progress_Int=" + progress +
                ", showSlider_Boolean=" + showSlider +
                ", maxLines_Integer=" + maxLines +
                ", date_StringAttributeData=" + dateAttr +
                ", title_StringAttributeData=" + titleAttr +
                ", subtitle_StringAttributeData=" + subtitleAttr +
                ", imageUrl_StringAttributeData=" + imageUrlAttr +
                ", onClick_OnClickListener=" + onClick +
                "}" + super.toString()
    }

    /**
     * Registers first, then checks the required attributes in the order date, subtitle, imageUrl,
     * title. The first missing one throws IllegalStateException naming it.
     */
    override public fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!requiredFlags.get(3)) {
            throw IllegalStateException("A value is required for date")
        }
        if (!requiredFlags.get(5)) {
            throw IllegalStateException("A value is required for subtitle")
        }
        if (!requiredFlags.get(6)) {
            throw IllegalStateException("A value is required for imageUrl")
        }
        if (!requiredFlags.get(4)) {
            throw IllegalStateException("A value is required for title")
        }
    }

    override public fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Takes every span, so in a grid the row fills the full width.
        return totalSpanCount
    }

    override public fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Models of any other class, subclasses included, are never equal.
        if (other == null || this::class != other::class) return false
        if (!super.equals(other)) return false

        other as PodcastListItemViewModel

        if (progress != other.progress) return false
        if (showSlider != other.showSlider) return false
        if (maxLines != other.maxLines) return false
        if (dateAttr != other.dateAttr) return false
        if (titleAttr != other.titleAttr) return false
        if (subtitleAttr != other.subtitleAttr) return false
        if (imageUrlAttr != other.imageUrlAttr) return false
        // Two models that differ only in which non-null listener they hold are equal.
        if ((onClick == null) != (other.onClick == null)) return false

        return true
    }

    override public fun hashCode(): Int {
        // Mixes the base hash with each field in the same order equals compares them, and the
        // listener adds only 1 or 0.
        var result = super.hashCode()
        // 28629151 is 31 to the fifth power
        result = 28629151 * result + progress
        result = 31 * result + (if (showSlider) 1 else 0)
        result = 31 * result + (maxLines?.hashCode() ?: 0)
        result = 31 * result + dateAttr.hashCode()
        result = 31 * result + titleAttr.hashCode()
        result = 31 * result + subtitleAttr.hashCode()
        result = 31 * result + imageUrlAttr.hashCode()
        result = 31 * result + (if (onClick != null) 1 else 0)
        return result
    }

    /**
     * Any Int is stored as given, and handlePostBind writes it to the seek bar and shows it with a
     * percent sign.
     */
    fun progress(progress: Int): PodcastListItemViewModel { onMutation(); this.progress = progress; return this }

    /** Null leaves the subtitle's line limit as the layout has it. */
    fun maxLines(maxLines: Int?): PodcastListItemViewModel { onMutation(); this.maxLines = maxLines; return this }

    // Setter names some lists use (generated-model Java style); they set the same attributes.
    @JvmName("setTitleAttr") fun setTitle(value: String?) = title(value.orEmpty())
    @JvmName("setSubtitleAttr") fun setSubtitle(value: String?) = subtitle(value.orEmpty())
    /**
     * A null date becomes an empty string, which still marks date as set and makes handlePostBind
     * hide the date view.
     */
    @JvmName("setDateAttr") fun setDate(value: String?) = date(value.orEmpty())
    @JvmName("setImageUrlAttr") fun setImageUrl(value: String?) = imageUrl(value.orEmpty())
    @JvmName("setShowSliderAttr") fun setShowSlider(value: Boolean) = showSlider(value)
    @JvmName("setOnClickAttr") fun setOnClick(value: View.OnClickListener?) = onClick(value)
    /** The row has one click listener; this is its other name. */
    fun onClick2(value: View.OnClickListener?) = onClick(value)
    fun setOnClick2(value: View.OnClickListener?) = onClick(value)

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): PodcastListItemViewModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): PodcastListItemViewModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): PodcastListItemViewModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): PodcastListItemViewModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): PodcastListItemViewModel { super.id(key, id); return this }
}
