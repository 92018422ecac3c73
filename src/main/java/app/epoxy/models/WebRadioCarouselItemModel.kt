/*
 * Describes one clickable title item as an Epoxy model that drives a TitleClickView built in code.
 * The title setters set bit 0, and addTo rejects the model without it. bind copies the title and
 * listener into the view's properties; then handlePostBind, which Epoxy runs after bind, moves
 * them into titleView and the view's click listener. The listener counts only as null or non-null
 * in equals, hashCode and the diffed bind.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import java.util.BitSet

class WebRadioCarouselItemModel : EpoxyModel<TitleClickView>(), GeneratedModel<TitleClickView> {
  // Bit 0 marks that title has been assigned
  @JvmField
  val assignedAttributes = BitSet(2)

  @JvmField
  val title = StringAttributeData()

  @JvmField
  var onClick: View.OnClickListener? = null

  /**
   * Inside view.apply, title and onClick resolve to the view's properties set in bind, not to the
   * model's fields.
   */
  override fun handlePostBind(view: TitleClickView, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    view.apply {
      titleView.text = title
      setOnClickListener(onClick)
    }
  }

  override fun handlePreBind(holder: EpoxyViewHolder, view: TitleClickView, position: Int) {
    validateStateHasNotChangedSinceAdded(
      "The model was changed between being added to the controller and being bound.",
      position
    )
  }

  /**
   * A model whose title setter never ran throws IllegalStateException, and this check comes after
   * super.addTo and debug validation.
   */
  override fun addTo(controller: EpoxyController) {
    super.addTo(controller)
    addWithDebugValidation(controller)
    if (!assignedAttributes.get(0)) {
      throw IllegalStateException("A value is required for title")
    }
  }

  /**
   * Compares the title by value and the listener by nullness only, so models that differ only in
   * which non-null listener they hold are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other !is WebRadioCarouselItemModel) {
      return false
    }
    if (!super.equals(other)) {
      return false
    }
    if (title != other.title) {
      return false
    }
    return (onClick == null) == (other.onClick == null)
  }

  override fun bind(view: TitleClickView) {
    view.title = title.toString(view.context)
    view.onClick = onClick
  }

  /**
   * A previous model of another type gets both fields rewritten. Otherwise only a changed title,
   * or a listener that switched between null and non-null, is written.
   */
  override fun bind(view: TitleClickView, previouslyBoundModel: EpoxyModel<*>) {
    if (previouslyBoundModel !is WebRadioCarouselItemModel) {
      view.title = title.toString(view.context)
      view.onClick = onClick
      return
    }
    if (title != previouslyBoundModel.title) {
      view.title = title.toString(view.context)
    }
    if ((onClick == null) != (previouslyBoundModel.onClick == null)) {
      view.onClick = onClick
    }
  }

  /**
   * Uses the same fields and rules as equals: the listener adds 1 when present and 0 when null.
   */
  override fun hashCode(): Int {
    val result = super.hashCode() * 28629151
    return (result + title.hashCode()) * 31 + (if (onClick != null) 1 else 0)
  }

  /**
   * Inflates the layout resource into a new TitleClickView and stores its title child. The item
   * sizes to its content in both directions.
   */
  override fun buildView(parent: ViewGroup): View {
    val context = parent.context
    val view = TitleClickView(context, null, 0)
    View.inflate(context, 2131558634, view)
    view.titleView = view.findViewById(2131362637)
    view.layoutParams = ViewGroup.MarginLayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    return view
  }

  override fun getDefaultLayout(): Int {
    throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
  }

  /**
   * Spans the full span count in a grid.
   */
  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
    return totalSpanCount
  }

  override fun getViewType(): Int {
    return 0
  }

  override fun id(id: Long): EpoxyModel<TitleClickView> {
    super.id(id)
    return this
  }

  override fun toString(): String {
    return "WebRadioCarouselItemViewModel_{title_StringAttributeData=" + title +
      ", onClick_OnClickListener=" + onClick + "}" + super.toString()
  }

  /**
   * Drops the view's listener property when the view is unbound.
   */
  override fun unbind(view: TitleClickView) {
    view.onClick = null
  }

    // Setter names the lists use; each sets the attribute the generated model sets.
    fun title(value: String): WebRadioCarouselItemModel { assignedAttributes.set(0); onMutation(); title.setValue(value); return this }
    /**
     * Alias of title that also sets bit 0.
     */
    fun titleAttribute(value: String): WebRadioCarouselItemModel = title(value)
    /**
     * Not tracked in assignedAttributes, so leaving it unset still passes addTo.
     */
    fun onClick(value: View.OnClickListener?): WebRadioCarouselItemModel { onMutation(); onClick = value; return this }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): WebRadioCarouselItemModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): WebRadioCarouselItemModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): WebRadioCarouselItemModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): WebRadioCarouselItemModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): WebRadioCarouselItemModel { super.id(key, id); return this }
}
