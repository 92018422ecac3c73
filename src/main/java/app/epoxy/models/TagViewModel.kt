/*
 * Describes an Epoxy row that shows a TagView with one text and an optional click listener.
 * Setters mark bit 0 of assignedFlags when text is given and call onMutation, and addTo rejects a
 * model without text. bind and the diff bind only store the resolved text and the listener on the
 * view's fields. handlePostBind then copies them onto the TextView and the view's click handler.
 * Both equals and the diff bind look only at whether the listener is null.
 */
package app.epoxy.models

import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import java.util.BitSet
import it.garsatix.radiodeejay.R

class TagViewModel : EpoxyModel<TagView>(), GeneratedModel<TagView> {

  /**
   * Bit 0 records that text was given; addTo requires it.
   */
  private val assignedFlags: BitSet = BitSet(2)

  /**
   * Holds the text for toString(context) to resolve at bind time; it is compared and hashed
   * through its own equals and hashCode.
   */
  private val text1Attribute = StringAttributeData()
  private var onClickListener: View.OnClickListener? = null

  override fun handlePostBind(view: TagView, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    // Runs after bind has stored the fields, so the text and listener reach the real views here;
    // the listener goes on the whole tag, not only its TextView.
    view.textView.text = view.text1
    view.setOnClickListener(view.onClick)
  }

  override fun handlePreBind(holder: EpoxyViewHolder, view: TagView, position: Int) {
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.",
        position
    )
  }

  override fun addTo(epoxyController: EpoxyController) {
    super.addTo(epoxyController)
    addWithDebugValidation(epoxyController)
    // Checked after the model is added, so a tag without text throws IllegalStateException.
    if (!assignedFlags.get(0)) {
      throw IllegalStateException("A value is required for text1")
    }
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TagViewModel) return false
    if (!super.equals(other)) return false

    if (if (text1Attribute != null) text1Attribute != other.text1Attribute else other.text1Attribute != null)
      return false
    // Two models with different non-null listeners are equal here, so a new lambda on each build
    // does not make the row count as changed.
    return (onClickListener == null) == (other.onClickListener == null)
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 28629151 * result + (if (text1Attribute != null) text1Attribute!!.hashCode() else 0)
    // Hashes only whether a listener exists, matching equals, so swapping listeners keeps the hash
    // that the pre- and post-bind checks compare.
    result = 31 * result + if (onClickListener != null) 1 else 0
    return result
  }

  override fun bind(view: TagView) {
    view.text1 = text1Attribute.toString(view.context)
    view.onClick = onClickListener
  }

  override fun bind(view: TagView, previouslyBoundModel: EpoxyModel<*>) {
    if (previouslyBoundModel !is TagViewModel) {
      view.text1 = text1Attribute.toString(view.context)
      view.onClick = onClickListener
      return
    }
    // The text is resolved again only when the attribute data differs from the previous model's.
    if (if (text1Attribute != null) text1Attribute != previouslyBoundModel.text1Attribute else previouslyBoundModel.text1Attribute != null) {
      view.text1 = text1Attribute.toString(view.context)
    }
    // The stored listener is replaced only when one model has a listener and the other has none.
    if ((onClickListener == null) != (previouslyBoundModel.onClickListener == null)) {
      view.onClick = onClickListener
    }
  }

  override fun unbind(view: TagView) {
    // Drops the stored listener so the next post-bind applies whatever the next bind stores.
    view.onClick = null
  }

  override fun getDefaultLayout(): Int {
    throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
  }

  override fun toString(): String {
    return ("TagViewModel_{" +
        "text1_StringAttributeData=" + (text1Attribute ?: "null") +
        ", onClick_OnClickListener=" + (onClickListener ?: "null") +
        "}"
        + super.toString())
  }

  override fun buildView(parent: ViewGroup): View {
    val context = parent.context
    // Built in code as a content-sized horizontal row with parent_tag_view inflated into it;
    // textView is looked up at once because handlePostBind needs it.
    return TagView(context, null, 0).apply {
      layoutParams = ViewGroup.MarginLayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
      )
      orientation = LinearLayout.HORIZONTAL
    }.also {
      View.inflate(context, R.layout.parent_tag_view, it)
      it.textView = it.findViewById(R.id.textView)
    }
  }

  /**
   * Returning totalSpanCount makes the tag fill the full width of a grid parent.
   */
  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

  override fun getViewType(): Int = 0

  override fun id(id: Long): EpoxyModel<TagView> {
    super.id(id)
    return this
  }

  fun text1(text1: Spanned?): TagViewModel {
    onMutation()
    assignedFlags.set(0)
    // A null text is rejected with IllegalArgumentException.
    if (text1 == null) {
      throw IllegalArgumentException("text1 cannot be null")
    }
    this.text1Attribute.setValue(text1)
    return this
  }

  fun onClick(onClick: View.OnClickListener?): TagViewModel {
    // Null is accepted, and in equals it counts as a change only when the other model's listener
    // is non-null.
    onMutation()
    this.onClickListener = onClick
    return this
  }

    // More setter names the lists use.
  fun text(value: CharSequence?): TagViewModel {
    // Same as text1 but takes any CharSequence; null throws the same exception.
    onMutation(); assignedFlags.set(0); text1Attribute.setValue(value ?: throw IllegalArgumentException("text1 cannot be null")); return this
  }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): TagViewModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): TagViewModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): TagViewModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): TagViewModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): TagViewModel { super.id(key, id); return this }
}
