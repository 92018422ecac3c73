/*
 * Describes the series detail header in an Epoxy list: four required strings, five optional
 * display attributes and three click listeners. Setters record each assignment in assignedFields.
 * bind or the diffing bind(view, previous) copy values into the fields of a
 * SeriesDetailDescriptionView, and handlePostBind then pushes the stored strings and listeners
 * into its child views. Optional attributes follow their assigned bit rather than null, so an
 * unset attribute resets the view while a set one is passed on even when its value is null. addTo
 * throws when any required string is missing.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.common.widget.DownloadWidget
import app.util.getFormattedString
import androidx.core.text.HtmlCompat as HtmlHelper
import app.navigation.DownloadStatus
import app.navigation.DownloadEvent
import java.util.BitSet

/**
 * Bits 8 to 11 mark the required strings. bind(view, previouslyBoundModel) and bindAll() read bits 0 to 4 for the optional
 * attributes: 0 duration, 1 favoriteDrawable, 2 downloadDrawable, 3 downloadState, 4
 * downloadSeriesState.
 */
class SeriesDetailDescriptionModel :
    EpoxyModel<SeriesDetailDescriptionView>(),
    GeneratedModel<SeriesDetailDescriptionView> {

    // one bit per attribute that was set; bits 8 to 11 are required
    val assignedFields = BitSet(12)
    /**
     * Shown with a bold label by the view; when unset or null, the duration line is hidden.
     */
    var duration: String? = null
    /**
     * A drawable resource id. If bit 1 is clear the view gets a fixed default resource, while a
     * set null hides the icon.
     */
    var favoriteDrawable: Int? = null
    /**
     * Only its null-ness reaches the view, which shows or hides the download widget.
     */
    var downloadDrawable: Int? = null
    var downloadState: DownloadStatus? = null
    var downloadSeriesState: DownloadEvent? = null
    /**
     * Stored on the view by bind, attached to the icons in handlePostBind and compared with equals
     * when diffing.
     */
    var onClickFavorite: View.OnClickListener? = null
    var onClickShare: View.OnClickListener? = null
    /**
     * Set through onClickDownload(...), which wraps the model-aware listener so it can serve as a
     * plain View.OnClickListener.
     */
    var onClickDownload: WrappedEpoxyModelClickListener<*, *>? = null

    /**
     * Required string marked by bit 8 in setText1; it is turned into text with the view's context
     * at bind time.
     */
    val text1 = StringAttributeData()

    fun setText1(text1: String?): SeriesDetailDescriptionModel {
        onMutation()
        this.assignedFields.set(8)
        // A null argument throws IllegalArgumentException; desc, authors and speakers follow the
        // same pattern with bits 9, 10 and 11.
        if (text1 == null) {
            throw IllegalArgumentException("text1 cannot be null")
        }
        this.text1.setValue(text1)
        return this
    }

    val desc = StringAttributeData()

    fun setDesc(desc: String?): SeriesDetailDescriptionModel {
        onMutation()
        this.assignedFields.set(9)
        if (desc == null) {
            throw IllegalArgumentException("desc cannot be null")
        }
        this.desc.setValue(desc)
        return this
    }

    val authors = StringAttributeData()

    fun setAuthors(authors: String?): SeriesDetailDescriptionModel {
        onMutation()
        this.assignedFields.set(10)
        if (authors == null) {
            throw IllegalArgumentException("authors cannot be null")
        }
        this.authors.setValue(authors)
        return this
    }

    val speakers = StringAttributeData()

    fun setSpeakers(speakers: String?): SeriesDetailDescriptionModel {
        onMutation()
        this.assignedFields.set(11)
        if (speakers == null) {
            throw IllegalArgumentException("speakers cannot be null")
        }
        this.speakers.setValue(speakers)
        return this
    }

    override fun handlePostBind(viewToBind: SeriesDetailDescriptionView, position: Int) {
        val view: SeriesDetailDescriptionView = viewToBind
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // Copies from the view's bound fields, which bind() fills, so those must run before
        // this.
        view.text1View.text = view.text1
        view.descView.text = view.desc
        // The label comes from a string resource, wrapped in <b> and followed by a space and the
        // names. fromHtml gets flags 0, no image getter and no tag handler.
        val text = HtmlHelper.fromHtml(
            "<b>" + getFormattedString(2132017817) + "</b>\u0020" + view.authors,
            0,
            null,
            null
        )
        view.authorsView.text = text
        val text2 = HtmlHelper.fromHtml(
            "<b>" + getFormattedString(2132017819) + "</b>\u0020" + view.speakers,
            0,
            null,
            null
        )
        view.speakersView.text = text2
        // Listeners are attached again on every bind, even when the diffing bind left the stored
        // ones unchanged.
        view.favoriteIcon.setOnClickListener(view.onClickFavorite)
        view.shareIcon.setOnClickListener(view.onClickShare)
        view.downloadWidget.setDownloadClickListener(view.onCLickDownload)
        // An empty string hides the row instead of showing a bare label. For example, authors ""
        // sets authorsView to GONE while its text still holds the label.
        if (view.authors.isEmpty()) {
            view.authorsView.visibility = View.GONE
        } else {
            view.authorsView.visibility = View.VISIBLE
        }
        if (view.speakers.isEmpty()) {
            view.speakersView.visibility = View.GONE
        } else {
            view.speakersView.visibility = View.VISIBLE
        }
    }

    override fun handlePreBind(holder: EpoxyViewHolder, viewToBind: SeriesDetailDescriptionView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * Required strings are checked in the order text1, speakers, desc, authors. With speakers and
     * desc both missing, the message names speakers.
     */
    override fun addTo(epoxyController: EpoxyController) {
        super.addTo(epoxyController)
        addWithDebugValidation(epoxyController)
        if (!assignedFields.get(8)) {
            throw IllegalStateException("A value is required for text1")
        }
        if (!assignedFields.get(11)) {
            throw IllegalStateException("A value is required for speakers")
        }
        if (!assignedFields.get(9)) {
            throw IllegalStateException("A value is required for desc")
        }
        if (!assignedFields.get(10)) {
            throw IllegalStateException("A value is required for authors")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is SeriesDetailDescriptionModel || !super.equals(other)) {
            return false
        }
        // Every attribute takes part, listeners included, compared with equals. assignedFields
        // does not, so an unset attribute and one set to null compare equal even though bind can
        // treat them differently.
        return duration == other.duration &&
                favoriteDrawable == other.favoriteDrawable &&
                downloadDrawable == other.downloadDrawable &&
                downloadState == other.downloadState &&
                downloadSeriesState == other.downloadSeriesState &&
                onClickFavorite == other.onClickFavorite &&
                onClickShare == other.onClickShare &&
                onClickDownload == other.onClickDownload &&
                text1 == other.text1 &&
                desc == other.desc &&
                authors == other.authors &&
                speakers == other.speakers
    }

    /**
     * Full bind, used when there is no previous model to diff against.
     */
    override fun bind(viewToBind: SeriesDetailDescriptionView) {
        bindAll(viewToBind as SeriesDetailDescriptionView)
    }

    /**
     * Diffs against the model last bound to this view; a previous model of another type, or none,
     * falls back to bindAll.
     */
    override fun bind(viewToBind: SeriesDetailDescriptionView, previouslyBoundModel: EpoxyModel<*>) {
        val view = viewToBind as SeriesDetailDescriptionView
        val seriesDetailDescriptionModel = previouslyBoundModel as? SeriesDetailDescriptionModel
        if (seriesDetailDescriptionModel == null) {
            bindAll(view)
            return
        }
        // Each optional attribute has four cases. If both models set it and the values differ, or
        // only this one sets it, the new value is written. If only the previous one set it, the
        // view is reset, and if neither did nothing is written. For example, a previous duration
        // "45 min" with this one unset calls setDuration(null) and hides the line.
        var hasDuration = assignedFields.get(0)
        if (hasDuration) {
            if (seriesDetailDescriptionModel.assignedFields.get(0)) {
                val d = duration
                if (d != seriesDetailDescriptionModel.duration) {
                    view.setDuration(duration)
                }
            } else {
                view.setDuration(duration)
            }
        } else if (seriesDetailDescriptionModel.assignedFields.get(0)) {
            view.setDuration(null)
        }
        if (assignedFields.get(2)) {
            if (seriesDetailDescriptionModel.assignedFields.get(2)) {
                if (downloadDrawable != seriesDetailDescriptionModel.downloadDrawable) {
                    view.setDownloadVisibility(downloadDrawable)
                }
            } else {
                view.setDownloadVisibility(downloadDrawable)
            }
        } else if (seriesDetailDescriptionModel.assignedFields.get(2)) {
            view.setDownloadVisibility(null)
        }
        // Listeners and required strings have no bits, so each is written whenever it differs from
        // the previous model's.
        if (onClickShare != seriesDetailDescriptionModel.onClickShare) {
            view.onClickShare = onClickShare
        }
        if (assignedFields.get(3)) {
            if (seriesDetailDescriptionModel.assignedFields.get(3)) {
                if (downloadState != seriesDetailDescriptionModel.downloadState) {
                    view.downloadWidget.setMediaDownloadState(downloadState)
                }
            } else {
                view.downloadWidget.setMediaDownloadState(downloadState)
            }
        } else if (seriesDetailDescriptionModel.assignedFields.get(3)) {
            view.downloadWidget.setMediaDownloadState(null)
        }
        if (assignedFields.get(4)) {
            if (seriesDetailDescriptionModel.assignedFields.get(4)) {
                if (downloadSeriesState != seriesDetailDescriptionModel.downloadSeriesState) {
                    view.downloadWidget.setSeriesDownloadState(downloadSeriesState)
                }
            } else {
                view.downloadWidget.setSeriesDownloadState(downloadSeriesState)
            }
        } else if (seriesDetailDescriptionModel.assignedFields.get(4)) {
            view.downloadWidget.setSeriesDownloadState(null)
        }
        // Only the view's string field changes here; handlePostBind refreshes the TextView from it
        // afterwards.
        if (text1 != seriesDetailDescriptionModel.text1) {
            view.text1 = text1.toString(view.context)
        }
        if (speakers != seriesDetailDescriptionModel.speakers) {
            view.speakers = speakers.toString(view.context)
        }
        if (assignedFields.get(1)) {
            if (seriesDetailDescriptionModel.assignedFields.get(1)) {
                if (favoriteDrawable != seriesDetailDescriptionModel.favoriteDrawable) {
                    view.setFavoriteIcon(favoriteDrawable)
                }
            } else {
                view.setFavoriteIcon(favoriteDrawable)
            }
        } else if (seriesDetailDescriptionModel.assignedFields.get(1)) {
            // Restores the same fixed default resource that bindAll shows for an unset
            // favoriteDrawable.
            view.setFavoriteIcon(2131231044)
        }
        if (onClickFavorite != seriesDetailDescriptionModel.onClickFavorite) {
            view.onClickFavorite = onClickFavorite
        }
        if (onClickDownload != seriesDetailDescriptionModel.onClickDownload) {
            view.onCLickDownload = onClickDownload
        }
        if (desc != seriesDetailDescriptionModel.desc) {
            view.desc = desc.toString(view.context)
        }
        if (authors != seriesDetailDescriptionModel.authors) {
            view.authors = authors.toString(view.context)
        }
    }

    /**
     * Folds in the same twelve attributes that equals compares, each added to 31 times the running
     * value, with null optionals adding 0. It starts from super.hashCode() the same way as the
     * carousel model.
     */
    override fun hashCode(): Int {
        // 28629151 == 31^5
        var result = super.hashCode() * 28629151
        result += if (duration != null) duration.hashCode() else 0
        result = 31 * result + if (favoriteDrawable != null) favoriteDrawable.hashCode() else 0
        result = 31 * result + if (downloadDrawable != null) downloadDrawable.hashCode() else 0
        result = 31 * result + if (downloadState != null) downloadState.hashCode() else 0
        result = 31 * result + if (downloadSeriesState != null) downloadSeriesState.hashCode() else 0
        result = 31 * result + if (onClickFavorite != null) onClickFavorite.hashCode() else 0
        result = 31 * result + if (onClickShare != null) onClickShare.hashCode() else 0
        result = 31 * result + if (onClickDownload != null) onClickDownload.hashCode() else 0
        result = 31 * result + text1.hashCode()
        result = 31 * result + desc.hashCode()
        result = 31 * result + authors.hashCode()
        return 31 * result + speakers.hashCode()
    }

    override fun buildView(parent: ViewGroup): SeriesDetailDescriptionView {
        val context = parent.context
        val view = SeriesDetailDescriptionView(context, null, 0)
        // Inflates the layout into the new view and caches each child by id. Every lateinit view
        // field of SeriesDetailDescriptionView is assigned here, so this must run before any bind
        // touches them.
        View.inflate(context, 2131558622, view)
        val findViewById = view.findViewById<TextView>(R.id.text_top_header)
        view.text1View = findViewById
        val findViewById2 = view.findViewById<AppCompatImageView>(R.id.icon_favorite)
        view.favoriteIcon = findViewById2
        val findViewById3 = view.findViewById<AppCompatImageView>(R.id.icon_share)
        view.shareIcon = findViewById3
        val findViewById4 = view.findViewById<DownloadWidget>(R.id.icon_download)
        view.downloadWidget = findViewById4
        val findViewById5 = view.findViewById<TextView>(R.id.text_description)
        view.descView = findViewById5
        val findViewById6 = view.findViewById<TextView>(R.id.text_author)
        view.authorsView = findViewById6
        val findViewById7 = view.findViewById<TextView>(R.id.text_speakers)
        view.speakersView = findViewById7
        val findViewById8 = view.findViewById<TextView>(R.id.text_duration)
        view.durationView = findViewById8
        // Vertical LinearLayout with full parent width (-1, MATCH_PARENT) and content height (-2,
        // WRAP_CONTENT).
        view.setOrientation(LinearLayout.VERTICAL)
        view.setLayoutParams(ViewGroup.MarginLayoutParams(-1, -2))
        return view
    }

    /**
     * Throws because buildView creates the view in code, so there is no layout resource to return.
     */
    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    /**
     * Takes the full span count, so the header fills a whole grid row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun getViewType(): Int = 0

    /**
     * Declared to return EpoxyModel, unlike the overloads below, so chaining a setter after it
     * needs a cast.
     */
    override fun id(id: Long): EpoxyModel<SeriesDetailDescriptionView> {
        super.id(id)
        return this
    }

    override fun toString(): String {
        return "SeriesDetailDescriptionViewModel_{duration_CharSequence=" +
                duration +
                ", favoriteDrawable_Integer=" +
                favoriteDrawable +
                ", downloadDrawable_Integer=" +
                downloadDrawable +
                ", downloadState_GCDownload=" +
                downloadState +
                ", downloadSeriesState_GCSeriesDownload=" +
                downloadSeriesState +
                ", onClickFavorite_OnClickListener=" +
                onClickFavorite +
                ", onClickShare_OnClickListener=" +
                onClickShare +
                ", onCLickDownload_OnClickListener=" +
                onClickDownload +
                ", text1_StringAttributeData=" +
                text1 +
                ", desc_StringAttributeData=" +
                desc +
                ", authors_StringAttributeData=" +
                authors +
                ", speakers_StringAttributeData=" +
                speakers +
                "}" +
                super.toString()
    }

    /**
     * Nothing is cleared; stored listeners and strings stay on the view until the next bind
     * overwrites them.
     */
    override fun unbind(view: SeriesDetailDescriptionView) {
    }

    /**
     * Writes every attribute whatever the view held before. An unset optional gets null, or the
     * default resource in the case of favoriteDrawable.
     */
    fun bindAll(view: SeriesDetailDescriptionView) {
        if (assignedFields.get(0)) {
            view.setDuration(duration)
        } else {
            view.setDuration(null)
        }
        if (assignedFields.get(2)) {
            view.setDownloadVisibility(downloadDrawable)
        } else {
            view.setDownloadVisibility(null)
        }
        view.onClickShare = onClickShare
        if (assignedFields.get(3)) {
            val d = downloadState
            view.downloadWidget.setMediaDownloadState(d)
        } else {
            view.downloadWidget.setMediaDownloadState(null)
        }
        if (assignedFields.get(4)) {
            val e = downloadSeriesState
            view.downloadWidget.setSeriesDownloadState(e)
        } else {
            view.downloadWidget.setSeriesDownloadState(null)
        }
        view.text1 = text1.toString(view.context)
        view.speakers = speakers.toString(view.context)
        var isSet = assignedFields.get(1)
        if (isSet) {
            view.setFavoriteIcon(this.favoriteDrawable)
        } else {
            view.setFavoriteIcon(2131231044)
        }
        view.onClickFavorite = onClickFavorite
        view.onCLickDownload = onClickDownload
        view.desc = desc.toString(view.context)
        view.authors = authors.toString(view.context)
    }

    // Setter names the lists use; each sets the attribute the generated model sets.
    fun text1(value: String?): SeriesDetailDescriptionModel = setText1(value)
    fun desc(value: String?): SeriesDetailDescriptionModel = setDesc(value)
    fun authors(value: String?): SeriesDetailDescriptionModel = setAuthors(value)
    fun speakers(value: String?): SeriesDetailDescriptionModel = setSpeakers(value)
    /**
     * duration(null) still sets bit 0, so bind passes null and the line is hidden, the same result
     * as leaving it unset.
     */
    fun duration(value: String?): SeriesDetailDescriptionModel { assignedFields.set(0); onMutation(); duration = value; return this }
    /**
     * favoriteDrawable(null) sets bit 1 and hides the icon, whereas never calling it shows the
     * default resource.
     */
    fun favoriteDrawable(value: Int?): SeriesDetailDescriptionModel { assignedFields.set(1); onMutation(); favoriteDrawable = value; return this }
    fun downloadDrawable(value: Int?): SeriesDetailDescriptionModel { assignedFields.set(2); onMutation(); downloadDrawable = value; return this }
    fun downloadState(value: DownloadStatus?): SeriesDetailDescriptionModel { assignedFields.set(3); onMutation(); downloadState = value; return this }
    fun downloadSeriesState(value: DownloadEvent?): SeriesDetailDescriptionModel { assignedFields.set(4); onMutation(); downloadSeriesState = value; return this }
    /**
     * Listener setters mark no bit; a null listener clears the icon's listener at the next
     * handlePostBind.
     */
    fun onClickFavorite(value: View.OnClickListener?): SeriesDetailDescriptionModel { onMutation(); onClickFavorite = value; return this }
    fun onClickShare(value: View.OnClickListener?): SeriesDetailDescriptionModel { onMutation(); onClickShare = value; return this }
    fun onClickDownload(value: OnModelClickListener<SeriesDetailDescriptionModel, SeriesDetailDescriptionView>?): SeriesDetailDescriptionModel {
        // A null argument stores null; otherwise each call makes a new wrapper around the given
        // listener.
        onMutation(); onClickDownload = value?.let { WrappedEpoxyModelClickListener(it) }; return this
    }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): SeriesDetailDescriptionModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): SeriesDetailDescriptionModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): SeriesDetailDescriptionModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): SeriesDetailDescriptionModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): SeriesDetailDescriptionModel { super.id(key, id); return this }
}
