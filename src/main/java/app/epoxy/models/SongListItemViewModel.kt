/*
 * Describes an Epoxy list row showing a song's title and artist and an image loaded by URL through
 * Glide, with the view built in code from view_track_item. The three setters store
 * StringAttributeData and mark bits 0 to 2, and addTo demands all three. Both bind paths only copy
 * resolved strings onto the holder. handlePostBind writes them into the views and starts the image
 * load. setIdFromValues derives a 64-bit id from strings.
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
import com.bumptech.glide.Glide
import com.airbnb.epoxy.IdUtils
import java.util.BitSet
import it.garsatix.radiodeejay.R

class SongListItemViewModel : EpoxyModel<SongListItemView>(), GeneratedModel<SongListItemView> {
    /**
     * Bit 0 is the title, bit 1 the artist and bit 2 the image URL.
     */
    private val changedFlags: BitSet = BitSet(3)
    val titleData: StringAttributeData = StringAttributeData()
    val artistData: StringAttributeData = StringAttributeData()
    val imageUrlData: StringAttributeData = StringAttributeData()

    fun setTitle(title: CharSequence?): SongListItemViewModel {
        onMutation()
        changedFlags.set(0)
        if (title == null) throw IllegalArgumentException("title cannot be null")
        titleData.setValue(title)
        return this
    }
    fun setArtist(artist: CharSequence?): SongListItemViewModel {
        onMutation()
        changedFlags.set(1)
        if (artist == null) throw IllegalArgumentException("artist cannot be null")
        artistData.setValue(artist)
        return this
    }
    /**
     * The parameter is a non-null String, so unlike the other setters there is no null check.
     */
    fun setImageUrl(imageUrl: String): SongListItemViewModel {
        onMutation()
        changedFlags.set(2)
        imageUrlData.setValue(imageUrl)
        return this
    }

    /**
     * Every bind ends here after the hash check: title and artist go to their TextViews, and Glide
     * loads imageUrl into imageView, center-cropped.
     */
    override fun handlePostBind(holder: SongListItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed during the bind call.",
            position
        )
        holder.titleView.text = holder.title
        holder.artistView.text = holder.artist
        Glide.with(holder.imageView)
            .load(holder.imageUrl)
            .centerCrop()
            .into(holder.imageView)
    }
    override fun handlePreBind(viewHolder: EpoxyViewHolder, holder: SongListItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    /**
     * Checks run in the order artist, imageUrl, title, so a model missing all three reports
     * artist.
     */
    override fun addTo(controller: EpoxyController): Unit {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!changedFlags.get(1)) throw IllegalStateException("A value is required for artist")
        if (!changedFlags.get(2)) throw IllegalStateException("A value is required for imageUrl")
        if (!changedFlags.get(0)) throw IllegalStateException("A value is required for title")
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is SongListItemViewModel) return false
      if (!super.equals(other)) return false
      if (titleData != other.titleData) return false
      if (artistData != other.artistData) return false
      if (imageUrlData != other.imageUrlData) return false
      return true
    }

    override fun bind(holder: SongListItemView): Unit {
        bindModel(holder)
    }

    /**
     * Reassigns only the holder fields whose data differs. The post-bind step still writes all
     * three views and requests the image again.
     */
    override fun bind(holder: SongListItemView, previousModel: EpoxyModel<*>): Unit {
      if (previousModel !is SongListItemViewModel) {
        bindModel(holder)
        return
      }
      if (artistData != previousModel.artistData) {
        holder.artist = artistData.toString(holder.context)
      }
      if (imageUrlData != previousModel.imageUrlData) {
        holder.imageUrl = imageUrlData.toString(holder.context)
      }
      if (titleData != previousModel.titleData) {
        holder.title = titleData.toString(holder.context)
      }
    }

    /**
     * Hashes the same fields equals compares, so rows with identical title, artist and URL hash
     * alike.
     */
    override fun hashCode(): Int {
      var result = super.hashCode()
      result = 28629151 * result + titleData.hashCode()
      result = 31 * result + artistData.hashCode()
      result = 31 * result + imageUrlData.hashCode()
      return result
    }

    /**
     * Inflates view_track_item into a vertical view and keeps its image, title and artist children
     * for binding. The row takes the parent's full width.
     */
    override fun buildView(parent: ViewGroup): SongListItemView {
      val context = parent.context
      val view = SongListItemView(context, null, 0)
      View.inflate(context, R.layout.view_track_item, view)
      view.orientation = LinearLayout.VERTICAL
      view.imageView = view.findViewById(R.id.image)
      view.titleView = view.findViewById(R.id.title)
      view.artistView = view.findViewById(R.id.artist)
      view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      return view
    }

    override fun getDefaultLayout(): Int {
      throw UnsupportedOperationException(
	    "Layout resources are unsupported for views created programmatically."
	)
    }

    /**
     * Full width: a 4-span grid gives the row all 4 spans.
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

    override  fun id(id: Long): EpoxyModel<SongListItemView> {
      super.id(id)
      return this
    }

    override fun toString(): String {
      return ("SongListItemViewModel_{" +
	    "title_StringAttributeData=" + titleData +
	    ", artist_StringAttributeData=" + artistData +
	    ", imageUrl_StringAttributeData=" + imageUrlData +
	    "}" + super.toString())
    }

    override fun unbind(holder: SongListItemView): Unit {
      super.unbind(holder)
    }

	  /**
	   * Resolves each attribute against the view's context into the holder's fields. Nothing is
	   * shown until handlePostBind.
	   */
	  private fun bindModel(holder: SongListItemView) {
      val context = holder.context
      holder.artist = artistData.toString(context)
      holder.imageUrl = imageUrlData.toString(context)
      holder.title = titleData.toString(context)
    }

    // Builds the model id from the hashes of all given keys
    fun setIdFromValues(defaultValue: String, vararg values: CharSequence): SongListItemViewModel {
        // With values a and b, the id is (h(default) * 31 + h(a)) * 31 + h(b), where h is
        // hashString64Bit. Long arithmetic wraps on overflow, and the same strings in the same
        // order give the same id.
        var hash = IdUtils.hashString64Bit(defaultValue)
        for (value in values) {
            hash = (hash * 31L) + IdUtils.hashString64Bit(value)
        }
        id(hash)
        return this
    }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): SongListItemViewModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): SongListItemViewModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): SongListItemViewModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): SongListItemViewModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): SongListItemViewModel { super.id(key, id); return this }
}
