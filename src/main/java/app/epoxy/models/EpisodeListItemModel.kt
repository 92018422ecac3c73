/*
 * Describes one episode row for an Epoxy list and drives an EpisodeListItemView that is built in
 * code. Every setter calls onMutation, and tracked attributes also set a bit in
 * assignedAttributes. addTo rejects the model unless the date, title, duration and imageUrl bits
 * are set. Binding happens in two stages: bind (either full or diffed against the previously bound
 * model) copies values into the view's plain properties and applies the icons and download widget,
 * then handlePostBind pushes those view properties into the child views, the cover image and the
 * click listeners. equals and hashCode count the plain click listeners only as null or non-null,
 * while the download listener is compared with equals.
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
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.bumptech.glide.Glide
import java.util.BitSet
import app.navigation.DownloadStatus
import app.util.getDrawable

class EpisodeListItemModel : EpoxyModel<EpisodeListItemView>(), GeneratedModel<EpisodeListItemView> {
  /**
   * Used only when bit 3 is set. With the bit clear, bind hides the download widget whatever this
   * holds.
   */
  @JvmField
  var downloadable: Boolean = false

  // Assigned bits: 0 iconDrawable1, 1 iconDrawable3, 2 downloadState, 3 downloadable,
  // 7 date, 8 title, 9 duration, 10 imageUrl
  @JvmField
  val assignedAttributes = BitSet(15)

  /**
   * Drawable for icon button 1, used only when bit 0 is set. A null value with the bit set hides
   * the button instead of falling back to the default drawable.
   */
  @JvmField
  var iconDrawable1: Int? = null

  /**
   * Drawable for icon button 3, with the same rule as iconDrawable1 but using bit 1.
   */
  @JvmField
  var iconDrawable3: Int? = null

  /**
   * Passed to the download widget only when bit 2 is set; otherwise bind passes null.
   */
  @JvmField
  var downloadState: DownloadStatus? = null

  /**
   * Passed through unchanged to the seek bar and the text label, so 40 shows as 40%.
   */
  @JvmField
  var progress: Int = 0

  /**
   * When true, handlePostBind gives the cover a foreground drawable and shows the playing
   * indicator. When false, both are cleared.
   */
  @JvmField
  var playing: Boolean = false

  /**
   * Unlike the other listeners, this is compared with equals in equals and in the diffed bind.
   */
  @JvmField
  var onClickDownload: WrappedEpoxyModelClickListener<*, *>? = null

  /**
   * date, title, duration and imageUrl are required: addTo throws unless each of their setters has
   * run.
   */
  @JvmField
  val date = StringAttributeData()

  @JvmField
  val title = StringAttributeData()

  @JvmField
  val duration = StringAttributeData()

  @JvmField
  val imageUrl = StringAttributeData()

  /**
   * Compared only by nullness in equals and hashCode, so replacing one non-null listener with
   * another leaves the model equal.
   */
  @JvmField
  var onClick: View.OnClickListener? = null

  @JvmField
  var onClickIconButton1: View.OnClickListener? = null

  @JvmField
  var onClickIconButton3: View.OnClickListener? = null

  /**
   * Rejects null with IllegalArgumentException. setDuration routes nullable input here, so it
   * throws too.
   */
  fun duration(duration: String?): EpisodeListItemModel {
    // onMutation lets Epoxy's validation catch changes made after the model was added to a
    // controller. Every setter calls it before storing its value.
    onMutation()
    assignedAttributes.set(9)
    if (duration == null) {
      throw IllegalArgumentException("duration cannot be null")
    }
    this.duration.setValue(duration)
    return this
  }

  /**
   * The bit is set even for null, so bind then hides icon button 3 rather than showing the fixed
   * default drawable.
   */
  fun iconDrawable3(iconDrawable3: Int?): EpisodeListItemModel {
    assignedAttributes.set(1)
    onMutation()
    this.iconDrawable3 = iconDrawable3
    return this
  }

  /**
   * The parameter is non-null; setImageUrl maps null to an empty string before calling this.
   */
  fun imageUrl(imageUrl: String): EpisodeListItemModel {
    onMutation()
    assignedAttributes.set(10)
    this.imageUrl.setValue(imageUrl)
    return this
  }

  fun onClick(onClick: View.OnClickListener?): EpisodeListItemModel {
    onMutation()
    this.onClick = onClick
    return this
  }

  fun onClickIconButton1(onClickIconButton1: View.OnClickListener?): EpisodeListItemModel {
    onMutation()
    this.onClickIconButton1 = onClickIconButton1
    return this
  }

  fun playing(playing: Boolean): EpisodeListItemModel {
    onMutation()
    this.playing = playing
    return this
  }

  fun progress(progress: Int): EpisodeListItemModel {
    onMutation()
    this.progress = progress
    return this
  }

  /**
   * Same rule as duration: null throws IllegalArgumentException, including when it arrives through
   * setTitle.
   */
  fun title(title: String?): EpisodeListItemModel {
    onMutation()
    assignedAttributes.set(8)
    if (title == null) {
      throw IllegalArgumentException("title cannot be null")
    }
    this.title.setValue(title)
    return this
  }

  /**
   * Epoxy calls this after bind. Inside view.apply, names such as date, title, progress, playing
   * and the listeners resolve to the view's properties, not the model's fields. So the view's
   * lateinit properties must already be set by bind, or reading them throws.
   */
  override fun handlePostBind(view: EpisodeListItemView, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    view.apply {
      dateView.text = date
      titleView.text = title
      durationView.text = duration
      progressBar.progress = progress
      // Built from the view's progress; for example, 40 gives 40%.
      progressText.text = "$progress%"
      coverImageView.apply {
        // Here this is the cover image view: Glide loads the view's imageUrl, centre-crops it and
        // sets it on the same view.
        Glide.with(this)
          .load(imageUrl)
          .centerCrop()
          .into(this)
        // The foreground is a fixed drawable resource. Clearing it to null when not playing keeps
        // a recycled view from showing an earlier row's state.
        if (playing) {
          foreground = getDrawable(2131231132)
          playingIndicator.visibility = View.VISIBLE
        } else {
          foreground = null
          playingIndicator.visibility = View.GONE
        }
      }
      // For the row and the two icon buttons, a null listener removes any listener left from an
      // earlier bind.
      setOnClickListener(onClick)
      iconButton1View.setOnClickListener(onClickIconButton1)
      iconButton3View.setOnClickListener(onClickIconButton3)
      downloadWidget.setDownloadClickListener(onCLickDownload)

    }
  }

  /**
   * Checks before binding that the model hasn't changed since it was added. The message tells this
   * case apart from the check made after bind.
   */
  override fun handlePreBind(holder: EpoxyViewHolder, view: EpisodeListItemView, position: Int) {
    validateStateHasNotChangedSinceAdded(
      "The model was changed between being added to the controller and being bound.",
      position
    )
  }

  /**
   * super.addTo runs first, then the required attributes are checked in order. For example, a
   * model with a title but no date fails on date with IllegalStateException.
   */
  override fun addTo(controller: EpoxyController) {
    super.addTo(controller)
    addWithDebugValidation(controller)
    if (!assignedAttributes.get(7)) {
      throw IllegalStateException("A value is required for date")
    }
    if (!assignedAttributes.get(8)) {
      throw IllegalStateException("A value is required for title")
    }
    if (!assignedAttributes.get(9)) {
      throw IllegalStateException("A value is required for duration")
    }
    if (!assignedAttributes.get(10)) {
      throw IllegalStateException("A value is required for imageUrl")
    }
  }

  /**
   * Compares every attribute by value except the four View.OnClickListener fields, which only have
   * to agree on being null or non-null.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other !is EpisodeListItemModel) {
      return false
    }
    // super.equals covers Epoxy's own model state, such as the id.
    if (!super.equals(other)) {
      return false
    }
    return iconDrawable1 == other.iconDrawable1 &&
      iconDrawable3 == other.iconDrawable3 &&
      downloadState == other.downloadState &&
      downloadable == other.downloadable &&
      progress == other.progress &&
      playing == other.playing &&
      onClickDownload == other.onClickDownload &&
      date == other.date &&
      title == other.title &&
      duration == other.duration &&
      imageUrl == other.imageUrl &&
      (onClick == null) == (other.onClick == null) &&
      (onClickIconButton1 == null) == (other.onClickIconButton1 == null) &&
      (onClickIconButton3 == null) == (other.onClickIconButton3 == null)
  }

  /**
   * Full bind: writes plain values to the view and resolves each optional attribute by its bit.
   * When a bit is clear, it uses a fixed default drawable for each icon button, false for download
   * visibility and null for the download state. onClickIconButton2 is set to null here.
   */
  override fun bind(view: EpisodeListItemView) {
    // StringAttributeData.toString(context) resolves the stored text against the view's context.
    view.date = date.toString(view.context)
    view.progress = progress
    view.title = title.toString(view.context)
    view.onClick = onClick
    view.onClickIconButton2 = null
    view.onClickIconButton3 = onClickIconButton3
    view.duration = duration.toString(view.context)
    view.onClickIconButton1 = onClickIconButton1
    if (assignedAttributes.get(1)) {
      view.setIconButton3Icon(iconDrawable3)
    } else {
      view.setIconButton3Icon(2131231112)
    }
    if (assignedAttributes.get(3)) {
      view.setDownloadWidgetVisible(downloadable)
    } else {
      view.setDownloadWidgetVisible(false)
    }
    if (assignedAttributes.get(0)) {
      view.setIconButton1Icon(iconDrawable1)
    } else {
      view.setIconButton1Icon(2131231066)
    }
    if (assignedAttributes.get(2)) {
      view.downloadWidget.setMediaDownloadState(downloadState)
    } else {
      view.downloadWidget.setMediaDownloadState(null)
    }
    view.imageUrl = imageUrl.toString(view.context)
    view.onCLickDownload = onClickDownload
    view.playing = playing
  }

  /**
   * Diffed bind: updates only what differs from the model previously bound to this view, and falls
   * back to a full bind when that model is of another type.
   */
  override fun bind(view: EpisodeListItemView, previouslyBoundModel: EpoxyModel<*>) {
    if (previouslyBoundModel !is EpisodeListItemModel) {
      bind(view)
      return
    }
    val that = previouslyBoundModel
    if (date != that.date) {
      view.date = date.toString(view.context)
    }
    if (progress != that.progress) {
      view.progress = progress
    }
    if (title != that.title) {
      view.title = title.toString(view.context)
    }
    // Listeners are reassigned only when one side is null and the other isn't, matching how equals
    // treats them.
    if ((onClick == null) != (that.onClick == null)) {
      view.onClick = onClick
    }
    if ((onClickIconButton3 == null) != (that.onClickIconButton3 == null)) {
      view.onClickIconButton3 = onClickIconButton3
    }
    if (duration != that.duration) {
      view.duration = duration.toString(view.context)
    }
    if ((onClickIconButton1 == null) != (that.onClickIconButton1 == null)) {
      view.onClickIconButton1 = onClickIconButton1
    }
    // Optional icons cover four cases. If both models set the bit and the values differ, the icon
    // updates. If the bit is newly set, the value is applied even when null. If the bit is newly
    // cleared, the default drawable is restored. If both bits are clear, nothing changes. For
    // example, if the previous model set iconDrawable3 and this one doesn't, button 3 gets the
    // default drawable.
    if (assignedAttributes.get(1)) {
      if (that.assignedAttributes.get(1)) {
        if (iconDrawable3 != that.iconDrawable3) {
          view.setIconButton3Icon(iconDrawable3)
        }
      } else {
        view.setIconButton3Icon(iconDrawable3)
      }
    } else if (that.assignedAttributes.get(1)) {
      view.setIconButton3Icon(2131231112)
    }
    // The previous bit isn't checked when comparing values. An unassigned previous model displayed
    // false, which is also the field's default, so equal values mean the view already matches.
    if (assignedAttributes.get(3)) {
      if (downloadable != that.downloadable) {
        view.setDownloadWidgetVisible(downloadable)
      }
    } else if (that.assignedAttributes.get(3)) {
      view.setDownloadWidgetVisible(false)
    }
    if (assignedAttributes.get(0)) {
      if (that.assignedAttributes.get(0)) {
        if (iconDrawable1 != that.iconDrawable1) {
          view.setIconButton1Icon(iconDrawable1)
        }
      } else {
        view.setIconButton1Icon(iconDrawable1)
      }
    } else if (that.assignedAttributes.get(0)) {
      view.setIconButton1Icon(2131231066)
    }
    if (assignedAttributes.get(2)) {
      if (that.assignedAttributes.get(2)) {
        if (downloadState != that.downloadState) {
          view.downloadWidget.setMediaDownloadState(downloadState)
        }
      } else {
        view.downloadWidget.setMediaDownloadState(downloadState)
      }
    } else if (that.assignedAttributes.get(2)) {
      view.downloadWidget.setMediaDownloadState(null)
    }
    if (imageUrl != that.imageUrl) {
      view.imageUrl = imageUrl.toString(view.context)
    }
    // Compared with equals, unlike the other listeners.
    if (onClickDownload != that.onClickDownload) {
      view.onCLickDownload = onClickDownload
    }
    if (playing != that.playing) {
      view.playing = playing
    }
  }

  /**
   * Mirrors equals: value fields are folded in with multiply-by-31 steps, and each plain listener
   * adds only 1 for non-null or 0 for null, so equal models hash alike.
   */
  override fun hashCode(): Int {
    var result = super.hashCode() * 28629151
    result = (result + (iconDrawable1?.hashCode() ?: 0)) * 31
    result = (result + (iconDrawable3?.hashCode() ?: 0)) * 31
    result = ((((result + (downloadState?.hashCode() ?: 0)) * 31 + (if (downloadable) 1 else 0)) * 31 +
      progress) * 31 + (if (playing) 1 else 0)) * 31
    result = (result + (onClickDownload?.hashCode() ?: 0)) * 31
    result = (result + date.hashCode()) * 31
    result = (result + title.hashCode()) * 31
    result = (result + duration.hashCode()) * 31
    // onClickIconButton2 is always null, so its slot only multiplies by 31 (31 * 31 = 961)
    return (((result + imageUrl.hashCode()) * 31 + (if (onClick != null) 1 else 0)) * 31 +
      (if (onClickIconButton1 != null) 1 else 0)) * 961 + (if (onClickIconButton3 != null) 1 else 0)
  }

  /**
   * Builds the row in code. The layout resource is inflated as children of a fresh
   * EpisodeListItemView, and each child is looked up by a fixed id into the view's lateinit
   * fields, which handlePostBind and the icon helpers read.
   */
  override fun buildView(parent: ViewGroup): View {
    val context = parent.context
    val view = EpisodeListItemView(context, null, 0)
    View.inflate(context, 2131558604, view)
    view.orientation = LinearLayout.HORIZONTAL
    view.coverImageView = view.findViewById(2131362228)
    view.dateView = view.findViewById(2131362032)
    view.titleView = view.findViewById(2131362637)
    view.durationView = view.findViewById(2131362078)
    view.progressBar = view.findViewById(2131362546)
    view.progressText = view.findViewById(2131362422)
    view.progressText = view.findViewById(2131362422)
    view.downloadWidget = view.findViewById(2131362067)
    view.iconButton1View = view.findViewById(2131362218)
    view.iconButton3View = view.findViewById(2131362219)
    view.playingIndicator = view.findViewById(2131362429)
    // Full width, with the height taken from the content.
    view.layoutParams = ViewGroup.MarginLayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    return view
  }

  /**
   * Throws because buildView supplies the view, so no layout id is used for this model.
   */
  override fun getDefaultLayout(): Int {
    throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
  }

  /**
   * Takes every span, so in a grid the row fills the whole width.
   */
  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
    return totalSpanCount
  }

  /**
   * Returning 0 leaves Epoxy to assign a view type from the model class.
   */
  override fun getViewType(): Int {
    return 0
  }

  override fun id(id: Long): EpoxyModel<EpisodeListItemView> {
    super.id(id)
    return this
  }

  override fun toString(): String {
    return "EpisodeListItemViewModel_{iconDrawable1_Integer=" + iconDrawable1 + ", iconDrawable3_Integer=" + iconDrawable3 +
      ", downloadState_GCDownload=" + downloadState + ", isDownloadable_Boolean=" + downloadable + ", progress_Int=" + progress +
      ", playing_Boolean=" + playing + ", onCLickDownload_OnClickListener=" + onClickDownload + ", date_StringAttributeData=" +
      date + ", title_StringAttributeData=" + title + ", duration_StringAttributeData=" + duration +
      ", imageUrl_StringAttributeData=" + imageUrl + ", onClick_OnClickListener=" + onClick +
      ", onClickIconButton1_OnClickListener=" + onClickIconButton1 +
      ", onClickIconButton2_OnClickListener=null, onClickIconButton3_OnClickListener=" + onClickIconButton3 + "}" +
      super.toString()
  }

  /**
   * Clears the view's listener properties so the view doesn't hold this model's listeners while it
   * is recycled.
   */
  override fun unbind(view: EpisodeListItemView) {
    view.onClick = null
    view.onClickIconButton1 = null
    view.onClickIconButton2 = null
    view.onClickIconButton3 = null
  }

  /**
   * The parameter is non-null. setDate turns null into an empty string, which still counts as
   * assigned.
   */
  fun date(date: String): EpisodeListItemModel {
    onMutation()
    assignedAttributes.set(7)
    this.date.setValue(date)
    return this
  }

    // Setter names the lists use; each sets the attribute the generated setter above sets.
    fun iconDrawable(value: Int?): EpisodeListItemModel = iconDrawable1(value)
    /**
     * Sets bit 0 even for null. So iconDrawable1(null) hides button 1, while never calling it
     * shows the default drawable.
     */
    fun iconDrawable1(value: Int?): EpisodeListItemModel { assignedAttributes.set(0); onMutation(); iconDrawable1 = value; return this }
    /** The play/pause button's icon (button 3). */
    fun iconDrawable2(value: Int?): EpisodeListItemModel = iconDrawable3(value)
    fun onClickIconButton3(value: View.OnClickListener?): EpisodeListItemModel { onMutation(); onClickIconButton3 = value; return this }
    fun downloadable(value: Boolean): EpisodeListItemModel { assignedAttributes.set(3); onMutation(); downloadable = value; return this }
    fun downloadState(value: DownloadStatus?): EpisodeListItemModel { assignedAttributes.set(2); onMutation(); downloadState = value; return this }
    /**
     * Wraps the model-aware listener in WrappedEpoxyModelClickListener, which reaches the download
     * widget through the view's onCLickDownload. A null listener stays null.
     */
    fun onClickDownload(value: OnModelClickListener<EpisodeListItemModel, EpisodeListItemView>?): EpisodeListItemModel {
        onMutation(); onClickDownload = value?.let { WrappedEpoxyModelClickListener(it) }; return this
    }
    /**
     * setDate and setImageUrl map null to an empty string, while setTitle and setDuration pass
     * null on and therefore throw.
     */
    fun setDate(value: String?): EpisodeListItemModel = date(value.orEmpty())
    fun setTitle(value: String?): EpisodeListItemModel = title(value)
    fun setDuration(value: String?): EpisodeListItemModel = duration(value)
    fun setImageUrl(value: String?): EpisodeListItemModel = imageUrl(value.orEmpty())
    fun setPlaying(value: Boolean): EpisodeListItemModel = playing(value)
    fun setProgress(value: Int): EpisodeListItemModel = progress(value)
    fun setOnClick(value: View.OnClickListener?): EpisodeListItemModel = onClick(value)
    fun setOnClickIconButton1(value: View.OnClickListener?): EpisodeListItemModel = onClickIconButton1(value)
    fun setIconDrawable(value: Int?): EpisodeListItemModel = iconDrawable1(value)
    fun setIconDrawable3(value: Int?): EpisodeListItemModel = iconDrawable3(value)

    // More setter names the lists use.
    /** Icon button 3 shows the share icon unless another is set. */
    fun onClickShare(value: View.OnClickListener?): EpisodeListItemModel = onClickIconButton3(value)
    fun onCLickDownload(value: OnModelClickListener<EpisodeListItemModel, EpisodeListItemView>?): EpisodeListItemModel = onClickDownload(value)

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): EpisodeListItemModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): EpisodeListItemModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): EpisodeListItemModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpisodeListItemModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): EpisodeListItemModel { super.id(key, id); return this }
}
