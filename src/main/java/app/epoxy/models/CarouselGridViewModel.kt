/*
 * Describes an Epoxy row that shows a CarouselGridView built in code rather than from a layout.
 * Setters record each attribute they set as a bit in assignedAttributes and call onMutation, and
 * addTo then insists that the models bit is set. bind reads those bits to choose one padding call
 * and one item-count call. The diff bind re-applies only what changed against the previous model.
 * equals and hashCode cover paddingDp, padding and models, and the pre- and post-bind checks rely
 * on that to catch a model altered after it was added.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet

class CarouselGridViewModel : EpoxyModel<CarouselGridView>(), GeneratedModel<CarouselGridView> {

  /**
   * Nested models handed to the carousel; the models setter stores a new ArrayList, so later adds
   * or removes on the caller's list don't reach this model.
   */
  @JvmField
  var models: ArrayList<EpoxyModel<*>>? = null

  // Set attributes: 1-2 visible item count, 3-5 padding (resource, dp, explicit), 6 models
  @JvmField
  val assignedAttributes: BitSet = BitSet(7)

  /**
   * Used by the dp padding branch and as the fallback when no padding bit is set; it starts at -1,
   * the same value the padding setter resets it to.
   */
  @JvmField
  var paddingDp: Int = -1

  @JvmField
  var padding: Carousel.Padding? = null

  override fun handlePostBind(view: CarouselGridView, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
  }

  override fun handlePreBind(holder: EpoxyViewHolder, view: CarouselGridView, position: Int) {
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.",
        position
    )
  }

  /**
   * The models bit (6) is checked after the model is handed to the controller, so a row built
   * without calling models fails with IllegalStateException.
   */
  override fun addTo(epoxyController: EpoxyController) {
    super.addTo(epoxyController)
    addWithDebugValidation(epoxyController)
    if (!assignedAttributes.get(6)) {
      throw IllegalStateException("A value is required for setModels")
    }
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CarouselGridViewModel) return false
    if (!super.equals(other)) return false
    // The first test compares two constants and never fails, so beyond the base class only
    // paddingDp, padding and models decide equality.
    if (0.0f.compareTo(0.0f) != 0 || paddingDp != other.paddingDp) return false
    if (if (padding != null) padding != other.padding else other.padding != null) return false
    return if (models != null) models == other.models else other.models == null
  }

  override fun bind(view: CarouselGridView) {
    // Padding bits are checked in the order 3, 4, 5, and with none set paddingDp (default -1) is
    // applied; for example, after padding(p) only bit 5 is set, so setPadding(p) runs.
    if (assignedAttributes.get(3)) {
      view.setPaddingRes(0)
    } else if (assignedAttributes.get(4)) {
      view.setPaddingDp(paddingDp)
    } else if (assignedAttributes.get(5)) {
      view.setPadding(padding)
    } else {
      view.setPaddingDp(paddingDp)
    }
    view.setHasFixedSize(false)
    // Bit 1, or no bit at all, gives setNumViewsToShowOnScreen(0f); only bit 2 without bit 1 takes
    // the prefetch branch instead.
    if (assignedAttributes.get(1)) {
      view.setNumViewsToShowOnScreen(0.0f)
    } else if (assignedAttributes.get(2)) {
      view.setInitialPrefetchItemCount(0)
    } else {
      view.setNumViewsToShowOnScreen(0.0f)
    }
    // The !! relies on addTo having checked that models was set, and the models setter always
    // stores a non-null list.
    view.setModels(models!!)
  }

  override fun bind(view: CarouselGridView, previouslyBoundModel: EpoxyModel<*>) {
    // A previous model of another type has no fields to compare against, so the full bind applies
    // everything.
    if (previouslyBoundModel !is CarouselGridViewModel) {
      bind(view)
      return
    }
    val previousAttributes = previouslyBoundModel.assignedAttributes
    // With bit 3 set nothing padding-related is re-applied here. Otherwise dp padding is set when
    // its value changed, and explicit padding is set when it changed or when the previous model
    // used another mode. With no bit set, the fallback dp padding is applied only if the previous
    // model had set a padding mode, which undoes that padding.
    if (!assignedAttributes.get(3)) {
      if (assignedAttributes.get(4)) {
        if (paddingDp != previouslyBoundModel.paddingDp) {
          view.setPaddingDp(paddingDp)
        }
      } else if (assignedAttributes.get(5)) {
        if (previousAttributes.get(5)) {
          if (if (padding != null) padding != previouslyBoundModel.padding else previouslyBoundModel.padding != null) {
            view.setPadding(padding)
          }
        } else {
          view.setPadding(padding)
        }
      } else if (previousAttributes.get(3) || previousAttributes.get(4) || previousAttributes.get(5)) {
        view.setPaddingDp(paddingDp)
      }
    }
    // Under bit 1 both compared values are the constant 0, so nothing is re-applied; the view
    // count is reset only when neither bit is set now but one was before.
    if (assignedAttributes.get(1)) {
      if (0.0f.compareTo(0.0f) != 0) {
        view.setNumViewsToShowOnScreen(0.0f)
      }
    } else if (!assignedAttributes.get(2) && (previousAttributes.get(1) || previousAttributes.get(2))) {
      view.setNumViewsToShowOnScreen(0.0f)
    }
    // Lists compare element by element, so a new list holding equal models skips setModels.
    if (if (models != null) models != previouslyBoundModel.models else previouslyBoundModel.models != null) {
      view.setModels(models!!)
    }
  }

  override fun hashCode(): Int {
    // Hashes the same fields equals compares, so equal models share a hash; Epoxy's pre- and
    // post-bind checks compare this hash with the one taken when the model was added.
    var result = super.hashCode()
    result = -196513505 * result + paddingDp
    result = 31 * result + (padding?.hashCode() ?: 0)
    result = 31 * result + (models?.hashCode() ?: 0)
    return result
  }

  override fun buildView(parent: ViewGroup): View {
    // The view is made in code with full width and content height, which is why getDefaultLayout
    // throws instead of returning a layout.
    val view: EpoxyRecyclerView = CarouselGridView(parent.context)
    view.layoutParams = ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    return view
  }

  override fun getDefaultLayout(): Int {
    throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
  }

  /**
   * Returning totalSpanCount makes the row fill the whole width of a grid parent, e.g. all 3 spans
   * when the span count is 3.
   */
  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

  override fun getViewType(): Int = 0

  override fun id(id: Long): EpoxyModel<CarouselGridView> {
    super.id(id)
    return this
  }

  override fun toString(): String {
    return "CarouselGridViewModel_{hasFixedSize_Boolean=false, numViewsToShowOnScreen_Float=0.0, initialPrefetchItemCount_Int=0, paddingRes_Int=0, paddingDp_Int=" +
        paddingDp + ", padding_Padding=" + padding + ", models_List=" + models + "}" + super.toString()
  }

  override fun unbind(view: CarouselGridView) {
    // Clears the carousel when Epoxy unbinds the row; the next bind sets its models again.
    view.clear()
  }

  // Setter names the lists use; each sets the attribute the generated model sets.
  fun padding(value: Carousel.Padding?): CarouselGridViewModel {
    // Only the explicit padding bit stays set and paddingDp returns to -1, so both binds take the
    // explicit branch and an earlier dp value doesn't affect equals.
    assignedAttributes.set(5); assignedAttributes.clear(3); assignedAttributes.clear(4); paddingDp = -1
    onMutation(); padding = value; return this
  }
  /**
   * Setting bit 6 is what lets addTo accept the model.
   */
  fun models(value: List<EpoxyModel<*>>): CarouselGridViewModel { assignedAttributes.set(6); onMutation(); models = ArrayList(value); return this }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): CarouselGridViewModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): CarouselGridViewModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): CarouselGridViewModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): CarouselGridViewModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): CarouselGridViewModel { super.id(key, id); return this }
}
