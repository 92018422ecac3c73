/*
 * Describes an Epoxy row that shows used, app and free storage as text rounded to two decimals,
 * plus two weighted bars, inside a StorageView inflated from a layout. The setters store three
 * doubles. bind copies them onto the view, and the diff bind copies only the ones that changed, so
 * the view holds the latest values. handlePostBind then reads the view's fields, not the model's,
 * to write the texts and set the bar weights. equals and hashCode cover the three values, which
 * the pre- and post-bind checks use to detect a model changed after being added.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.util.getFormattedString
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.math.BigDecimal
import java.math.RoundingMode
import it.garsatix.radiodeejay.R

class StorageOccupationViewModel : EpoxyModel<StorageView>(), GeneratedModel<StorageView> {

  @JvmField
  var totalStorage: Double = 0.0

  @JvmField
  var freeStorage: Double = 0.0

  @JvmField
  var appStorage: Double = 0.0

  override fun handlePostBind(view: StorageView, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)

    // Used storage is what the total leaves after free and app space. BigDecimal(Double) takes the
    // exact binary value of the double, and setScale(2) rounds it, keeping trailing zeros: total
    // 64, free 20 and app 4 give 40.00.
    val storeOccupied = BigDecimal(
        view.totalStorage - view.freeStorage - view.appStorage
    ).setScale(2, RoundingMode.HALF_EVEN)

    val storeApp = BigDecimal(
        view.appStorage
    ).setScale(2, RoundingMode.HALF_EVEN)

    val storeFree = BigDecimal(
        view.freeStorage
    ).setScale(2, RoundingMode.HALF_EVEN)

    // Each string resource receives the rounded number as a plain string such as 40.00.
    view.totalText.text = getFormattedString(R.string.used_GB, "$storeOccupied")
    view.appText.text = getFormattedString(R.string.app_GB, "$storeApp")
    view.freeText.text = getFormattedString(R.string.free_GB, "$storeFree")

    // Bar weights are percentages of the total storage, never below 1
    val storageOccupiedF = view.totalStorage - view.freeStorage - view.appStorage
    // With total 64, free 20 and app 4, used is 40, so 40 × 100 / 64 = 62.5. Because this is
    // Double math, a zero total yields infinity or NaN instead of throwing.
    val occupiedFPercentage: Double = (storageOccupiedF * 100) / view.totalStorage

    view.totalBar.apply {
      // The weight is set only when the bar's parameters are LinearLayout.LayoutParams; assigning
      // layoutParams back requests a new layout so the changed weight takes effect.
      val param = layoutParams as? LinearLayout.LayoutParams
      param?.weight = if(occupiedFPercentage < 1) 1f else occupiedFPercentage.toFloat()
      layoutParams = param
    }

    // Same example: 4 × 100 / 64 = 6.25 is used as the weight; an app size of 0.3 would give about
    // 0.47 and be raised to 1.
    val appStorageFPercentage: Double = (view.appStorage*100)/view.totalStorage
    view.appBar.apply {
      val param = layoutParams as? LinearLayout.LayoutParams
      param?.weight = if(appStorageFPercentage < 1) 1f else appStorageFPercentage.toFloat()
      layoutParams = param
    }
  }

  override fun handlePreBind(holder: EpoxyViewHolder, view: StorageView, position: Int) {
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.",
        position
    )
  }

  /**
   * No attribute is required, so a model can be added even with all three values left at 0.0.
   */
  override fun addTo(epoxyController: EpoxyController) {
    super.addTo(epoxyController)
    addWithDebugValidation(epoxyController)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StorageOccupationViewModel) return false
    if (!super.equals(other)) return false
    // Double.compareTo treats NaN as equal to itself and 0.0 as different from -0.0, which matches
    // Double.hashCode below, so equal models hash alike.
    if (other.totalStorage.compareTo(totalStorage) != 0) return false
    if (other.freeStorage.compareTo(freeStorage) != 0) return false
    if (other.appStorage.compareTo(appStorage) != 0) return false

    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 28629151 * result + totalStorage.hashCode()
    result = 31 * result + freeStorage.hashCode()
    result = 31 * result + appStorage.hashCode()
    return result
  }

  /**
   * bind only stores values on the view; handlePostBind, which runs afterwards, draws the texts
   * and bars from them.
   */
  override fun bind(view: StorageView) {
    view.freeStorage = freeStorage
    view.totalStorage = totalStorage
    view.appStorage = appStorage
  }

  override fun bind(view: StorageView, previouslyBoundModel: EpoxyModel<*>) {
    if (previouslyBoundModel !is StorageOccupationViewModel) {
      view.freeStorage = freeStorage
      view.totalStorage = totalStorage
      view.appStorage = appStorage
      return
    }
    // Fields that aren't rewritten already hold the previous model's values, which compareTo found
    // equal to this model's.
    if (previouslyBoundModel.freeStorage.compareTo(freeStorage) != 0) {
      view.freeStorage = freeStorage
    }
    if (previouslyBoundModel.totalStorage.compareTo(totalStorage) != 0) {
      view.totalStorage = totalStorage
    }
    if (previouslyBoundModel.appStorage.compareTo(appStorage) != 0) {
      view.appStorage = appStorage
    }
  }

  /**
   * Nothing to release: the texts and weights stay on the view until the next post-bind overwrites
   * them.
   */
  override fun unbind(view: StorageView) {
  }

  override fun getDefaultLayout(): Int {
    throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
  }

  override fun toString(): String {
    return "StorageOccupationViewModel_{" +
        "totalStorage_Double=" + totalStorage +
        ", freeStorage_Double=" + freeStorage +
        ", appStorage_Double=" + appStorage +
        "}" + super.toString()
  }

  override fun buildView(parent: ViewGroup): View {
    val context = parent.context
    // The view is a full-width vertical LinearLayout, and the inflated layout is attached as its
    // children, which is why the child views can be found on it right after.
    return StorageView(context, null, 0).apply {
      orientation = LinearLayout.VERTICAL
      layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }.also {
      View.inflate(context, R.layout.view_storage, it)
      val layoutBg = it.findViewById<LinearLayout>(R.id.viewContainer)
      it.totalBar = it.findViewById(R.id.totalBar)
      it.appBar = it.findViewById(R.id.appBar)
      it.totalText = it.findViewById(R.id.totalText)
      it.appText = it.findViewById(R.id.appText)
      it.freeText = it.findViewById(R.id.freeText)
      // Clipping to the container's outline keeps its children within that outline, such as the
      // edge of a rounded background.
      layoutBg.clipToOutline = true
    }
  }

  /**
   * Returning totalSpanCount makes the row fill the full width of a grid parent.
   */
  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

  override fun getViewType(): Int = 0

  override fun id(id: Long): EpoxyModel<StorageView> {
    super.id(id)
    return this
  }


  // Setter names the lists use; each sets the attribute the generated model sets.
  fun totalStorage(value: Double): StorageOccupationViewModel { onMutation(); totalStorage = value; return this }
  /**
   * onMutation runs before each write so that Epoxy's validation can reject changes to a model
   * already added to a controller.
   */
  fun freeStorage(value: Double): StorageOccupationViewModel { onMutation(); freeStorage = value; return this }
  fun appStorage(value: Double): StorageOccupationViewModel { onMutation(); appStorage = value; return this }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): StorageOccupationViewModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): StorageOccupationViewModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): StorageOccupationViewModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): StorageOccupationViewModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): StorageOccupationViewModel { super.id(key, id); return this }
}
