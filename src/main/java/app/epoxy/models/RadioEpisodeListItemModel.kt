/*
 * Describes one episode row for Epoxy: setters record the date, title, icon, download flag and
 * state, progress, playing flag and three click listeners. bind copies these onto a
 * RadioEpisodeListItemView, and handlePostBind then writes the staged values into its child views
 * and attaches the listeners. Date and title must be set before addTo, or it throws. The icon,
 * download flag and download state are optional and tracked by bits: an unset value falls back to
 * a default, while an explicitly set one, even null or false, is applied as given, and the diffing
 * bind uses the same bits to decide when a default must be restored.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import app.navigation.DownloadStatus
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import it.garsatix.radiodeejay.R
import java.util.BitSet

class RadioEpisodeListItemModel : EpoxyModel<RadioEpisodeListItemView>(), GeneratedModel<RadioEpisodeListItemView> {
    /**
     * Bits 0, 1 and 2 mark that iconDrawable, downloadState and downloadable were set, and bind
     * uses them to choose between the given value and the default; bits 6 and 7 mark date and
     * title for the addTo check.
     */
    val requiredFlags = BitSet(10)

    @JvmField
    var iconDrawable: Int? = null

    @JvmField
    var downloadState: DownloadStatus? = null

    @JvmField
    var downloadable: Boolean = false

    @JvmField
    var progress: Int = 0

    @JvmField
    var playing: Boolean = false

    /**
     * Holds the model-aware download listener, already wrapped by onClickDownload as a plain view
     * click listener.
     */
    @JvmField
    var onClickDownload: WrappedEpoxyModelClickListener<*, *>? = null

    val date = StringAttributeData()

    val title = StringAttributeData()

    @JvmField
    var onClick: View.OnClickListener? = null

    @JvmField
    var onClickIcon: View.OnClickListener? = null

    // Pushes the bound props into the child views once binding is done.
    override fun handlePostBind(view: RadioEpisodeListItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.dateView.text = view.date
        view.titleView.text = view.title
        view.progressBar.progress = view.progress
        // Shows the stored percentage as text beside the bar, so a progress of 42 reads "42%".
        view.progressText.text = "${view.progress}%"
        // Uses GONE rather than INVISIBLE, so a row that is not playing gives up the indicator's
        // space.
        if (view.playing) {
            view.playingIndicator.visibility = View.VISIBLE
        } else {
            view.playingIndicator.visibility = View.GONE
        }
        view.setOnClickListener(view.onClick)
        view.iconView.setOnClickListener(view.onClickIcon)
        view.downloadWidget.setDownloadClickListener(view.onCLickDownload)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: RadioEpisodeListItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * A full bind writes every attribute. For each optional one the required bit picks between the
     * set value and its default, so an unset icon shows the play drawable, an unset download flag
     * hides the widget and an unset state passes null.
     */
    override fun bind(view: RadioEpisodeListItemView) {
        view.date = date.toString(view.context)
        view.onClickIcon = onClickIcon
        if (requiredFlags.get(0)) {
            view.setIconResource(iconDrawable)
        } else {
            view.setIconResource(R.drawable.ic_mediaplay_pla)
        }
        if (requiredFlags.get(2)) {
            view.setDownloadVisible(downloadable)
        } else {
            view.setDownloadVisible(false)
        }
        if (requiredFlags.get(1)) {
            view.downloadWidget.setMediaDownloadState(downloadState)
        } else {
            view.downloadWidget.setMediaDownloadState(null)
        }
        view.progress = progress
        view.onCLickDownload = onClickDownload
        view.title = title.toString(view.context)
        view.onClick = onClick
        view.playing = playing
    }

    override fun bind(view: RadioEpisodeListItemView, previouslyBoundModel: EpoxyModel<*>) {
        // Rebinds only what changed against the previous model; a model of another class gets a
        // full bind instead.
        if (previouslyBoundModel !is RadioEpisodeListItemModel) {
            bind(view)
            return
        }
        if (date != previouslyBoundModel.date) {
            view.date = date.toString(view.context)
        }
        if ((onClickIcon == null) != (previouslyBoundModel.onClickIcon == null)) {
            view.onClickIcon = onClickIcon
        }
        // There are three cases for each optional attribute: if both are set and the values
        // differ, the new value is written; if only this one is set, it is written; if only the
        // previous one is set, the default is restored. When neither is set, the view already
        // shows the default and nothing is written.
        if (requiredFlags.get(0)) {
            if (previouslyBoundModel.requiredFlags.get(0)) {
                if (iconDrawable != previouslyBoundModel.iconDrawable) {
                    view.setIconResource(iconDrawable)
                }
            } else {
                view.setIconResource(iconDrawable)
            }
        } else if (previouslyBoundModel.requiredFlags.get(0)) {
            view.setIconResource(R.drawable.ic_mediaplay_pla)
        }
        // An unset flag reads false, the same as the hidden default, so a plain comparison covers
        // the case where only this model set it. A previous unset flag against a new true differs
        // and the widget is shown; against a new false they match and the hidden widget is left
        // alone.
        if (requiredFlags.get(2)) {
            if (downloadable != previouslyBoundModel.downloadable) {
                view.setDownloadVisible(downloadable)
            }
        } else if (previouslyBoundModel.requiredFlags.get(2)) {
            view.setDownloadVisible(false)
        }
        if (requiredFlags.get(1)) {
            if (previouslyBoundModel.requiredFlags.get(1)) {
                if (downloadState != previouslyBoundModel.downloadState) {
                    view.downloadWidget.setMediaDownloadState(downloadState)
                }
            } else {
                view.downloadWidget.setMediaDownloadState(downloadState)
            }
        } else if (previouslyBoundModel.requiredFlags.get(1)) {
            view.downloadWidget.setMediaDownloadState(null)
        }
        if (progress != previouslyBoundModel.progress) {
            view.progress = progress
        }
        // The download listener is compared with equals on the wrapper, unlike the other two
        // listeners, which count only presence.
        if (onClickDownload != previouslyBoundModel.onClickDownload) {
            view.onCLickDownload = onClickDownload
        }
        if (title != previouslyBoundModel.title) {
            view.title = title.toString(view.context)
        }
        // Only a change between having a listener and having none is written, matching equals and
        // hashCode.
        if ((onClick == null) != (previouslyBoundModel.onClick == null)) {
            view.onClick = onClick
        }
        if (playing != previouslyBoundModel.playing) {
            view.playing = playing
        }
    }

    override fun buildView(parent: ViewGroup): RadioEpisodeListItemView {
        val context = parent.context
        // Built in code: the row layout is inflated into the view, and each child reference the
        // bind steps use is looked up once here.
        val view = RadioEpisodeListItemView(context, null, 0)
        View.inflate(context, R.layout.radio_episode_list_item, view)
        view.orientation = LinearLayout.HORIZONTAL
        view.dateView = view.findViewById(R.id.date)
        view.titleView = view.findViewById(R.id.title)
        view.progressBar = view.findViewById(R.id.progressBar)
        view.progressText = view.findViewById(R.id.progressText)
        view.playingIndicator = view.findViewById(R.id.playingIndicator)
        view.iconView = view.findViewById(R.id.icon)
        view.downloadWidget = view.findViewById(R.id.downloadWidget)
        view.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
        )
        return view
    }

    /**
     * Throws after registration if date or title was never set; the icon, download and progress
     * attributes are optional.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!requiredFlags.get(6)) {
            throw IllegalStateException("A value is required for date")
        }
        if (!requiredFlags.get(7)) {
            throw IllegalStateException("A value is required for title")
        }
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException(
            "Layout resources are unsupported for views created programmatically."
        )
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    /**
     * A fixed type instead of one derived from the layout, since getDefaultLayout always throws.
     */
    override fun getViewType(): Int {
        return 0
    }

    /**
     * Because the bit is set even for a null id, bind passes null on and the icon is hidden,
     * whereas never calling this shows the default play drawable.
     */
    fun setIconDrawable(@DrawableRes iconDrawable: Int?): RadioEpisodeListItemModel {
        requiredFlags.set(0)
        onMutation()
        this.iconDrawable = iconDrawable
        return this
    }

    /**
     * Sets the id without returning the model, so it cannot start a setter chain.
     */
    fun setId(id: Long) {
        super.id(id)
    }

    fun setOnClick(onClick: View.OnClickListener?): RadioEpisodeListItemModel {
        onMutation()
        this.onClick = onClick
        return this
    }

    fun setPlaying(playing: Boolean): RadioEpisodeListItemModel {
        onMutation()
        this.playing = playing
        return this
    }

    fun setProgress(progress: Int): RadioEpisodeListItemModel {
        onMutation()
        this.progress = progress
        return this
    }

    /**
     * The required bit is set before the null check, so a null title throws
     * IllegalArgumentException here rather than reaching addTo.
     */
    fun setTitle(title: String?): RadioEpisodeListItemModel {
        onMutation()
        requiredFlags.set(7)
        if (title == null) {
            throw IllegalArgumentException("title cannot be null")
        }
        this.title.setValue(title)
        return this
    }

    fun setDate(date: String?): RadioEpisodeListItemModel {
        onMutation()
        requiredFlags.set(6)
        if (date == null) {
            throw IllegalArgumentException("date cannot be null")
        }
        this.date.setValue(date)
        return this
    }

    override fun id(id: Long): EpoxyModel<RadioEpisodeListItemView> {
        super.id(id)
        return this
    }

    /**
     * The hash follows equals: optional attributes contribute their values, with null counting as
     * 0, while onClick and onClickIcon add only 1 or 0 for presence; the required bits are not
     * part of it.
     */
    override fun hashCode(): Int {
        // 28629151 == 31^5
        var result = super.hashCode() * 28629151 + (iconDrawable?.hashCode() ?: 0)
        result = 31 * result + (downloadState?.hashCode() ?: 0)
        result = 31 * result + (if (downloadable) 1 else 0)
        result = 31 * result + progress
        result = 31 * result + (if (playing) 1 else 0)
        result = 31 * result + (onClickDownload?.hashCode() ?: 0)
        result = 31 * result + date.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (if (onClick != null) 1 else 0)
        result = 31 * result + (if (onClickIcon != null) 1 else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RadioEpisodeListItemModel || !super.equals(other)) return false
        if (iconDrawable != other.iconDrawable) return false
        if (downloadState != other.downloadState) return false
        if (downloadable != other.downloadable) return false
        if (progress != other.progress) return false
        if (playing != other.playing) return false
        if (onClickDownload != other.onClickDownload) return false
        if (date != other.date) return false
        if (title != other.title) return false
        if ((onClick == null) != (other.onClick == null)) {
            return false
        }
        if ((onClickIcon == null) != (other.onClickIcon == null)) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "RadioEpisodeListItemViewModel_{" +
                "iconDrawable_Integer=" + iconDrawable +
                ", downloadState_GCDownload=" + downloadState +
                ", isDownloadable_Boolean=" + downloadable +
                ", progress_Int=" + progress +
                ", playing_Boolean=" + playing +
                ", onCLickDownload_OnClickListener=" + onClickDownload +
                ", date_StringAttributeData=" + date +
                ", title_StringAttributeData=" + title +
                ", onClick_OnClickListener=" + onClick +
                ", onClickIcon_OnClickListener=" + onClickIcon +
                "}" + super.toString()
    }

    /**
     * Clears only the row and icon listener fields on the view; the download listener field and
     * the other staged values stay until the next bind.
     */
    override fun unbind(view: RadioEpisodeListItemView) {
        view.onClick = null
        view.onClickIcon = null
    }

    // Setter names the lists use; each sets the attribute the generated setter above sets.
    fun title(value: String?): RadioEpisodeListItemModel = setTitle(value)
    fun date(value: String?): RadioEpisodeListItemModel = setDate(value)
    fun dateText(value: String?): RadioEpisodeListItemModel = setDate(value)
    fun playing(value: Boolean): RadioEpisodeListItemModel = setPlaying(value)
    fun isPlaying(value: Boolean): RadioEpisodeListItemModel = setPlaying(value)
    fun progress(value: Int): RadioEpisodeListItemModel = setProgress(value)
    fun onClick(value: View.OnClickListener?): RadioEpisodeListItemModel = setOnClick(value)
    fun onClickListener(value: View.OnClickListener?): RadioEpisodeListItemModel = setOnClick(value)
    /**
     * The icon listener is optional and sets no required bit.
     */
    fun onClickIcon(value: View.OnClickListener?): RadioEpisodeListItemModel { onMutation(); onClickIcon = value; return this }
    fun setOnClickIcon(value: View.OnClickListener?): RadioEpisodeListItemModel = onClickIcon(value)
    fun iconDrawable(value: Int?): RadioEpisodeListItemModel = setIconDrawable(value)
    /**
     * Setting the flag marks bit 2, so a false value is applied explicitly and the diffing bind
     * treats it as set.
     */
    fun downloadable(value: Boolean): RadioEpisodeListItemModel { requiredFlags.set(2); onMutation(); downloadable = value; return this }
    fun setDownloadable(value: Boolean): RadioEpisodeListItemModel = downloadable(value)
    fun downloadState(value: DownloadStatus?): RadioEpisodeListItemModel { requiredFlags.set(1); onMutation(); downloadState = value; return this }
    fun setDownloadState(value: DownloadStatus?): RadioEpisodeListItemModel = downloadState(value)
    /**
     * Wraps the model-aware listener so the download widget receives a plain view click listener;
     * null clears it.
     */
    fun onClickDownload(value: OnModelClickListener<RadioEpisodeListItemModel, RadioEpisodeListItemView>?): RadioEpisodeListItemModel {
        onMutation(); onClickDownload = value?.let { WrappedEpoxyModelClickListener(it) }; return this
    }
    fun onCLickDownload(value: OnModelClickListener<RadioEpisodeListItemModel, RadioEpisodeListItemView>?): RadioEpisodeListItemModel = onClickDownload(value)

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): RadioEpisodeListItemModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): RadioEpisodeListItemModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): RadioEpisodeListItemModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): RadioEpisodeListItemModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): RadioEpisodeListItemModel { super.id(key, id); return this }
}
