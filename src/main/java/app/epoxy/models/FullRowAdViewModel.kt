/*
 * An Epoxy model that builds a full-width BannerAdView in code and pushes a request, ad sizes,
 * fallback text and an ad unit id into it. Setters record assigned attributes in assignedFields
 * and call onMutation, and addTo rejects a model missing adSize or fallback. bind copies every
 * value onto the view, the partial bind copies only those that differ from the previous model, and
 * handlePostBind then starts the one-time ad load. equals and hashCode cover all four attributes,
 * so any change to them makes Epoxy rebind.
 */
package app.epoxy.models

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import java.util.BitSet

class FullRowAdViewModel : EpoxyModel<BannerAdView>(), GeneratedModel<BannerAdView> {
    // Bit 1: adUnitId, bit 2: adSize, bit 3: fallback
    val assignedFields = BitSet(4)

    /**
     * Optional; while it stays null the view never loads an ad, since afterPropsSet needs a
     * request.
     */
    var adRequest: AdManagerAdRequest? = null

    /**
     * Optional; when never assigned, bind gives the view a built-in default unit id instead.
     */
    var adUnitId: String? = null

    var adSize: List<RemoteConfig.Advertising.Banner.BannerSize>? = null

    val fallback = StringAttributeData()

    /**
     * Full bind. adSize must be non-null here; addTo() requires it to be assigned, and the adSize
     * setter rejects null.
     */
    override fun bind(view: BannerAdView) {
        view.adRequest = adRequest
        view.applyAdSizes(adSize!!)
        view.fallback = fallback.toString(view.context)

        // The unit id is written only while the ad view has none, so a recycled view keeps the id
        // it was first given; an assigned adUnitId is used, otherwise the default.
        if (assignedFields.get(1)) {
            if (view.adManagerView.adUnitId == null) view.adManagerView.adUnitId = adUnitId
        } else {
            if (view.adManagerView.adUnitId == null) view.adManagerView.adUnitId = "/6499/example/banner"
        }
    }

    /**
     * Required: addTo throws unless this was called with a non-null value.
     */
    fun fallback(fallback: String?): FullRowAdViewModel {
        onMutation()
        assignedFields.set(3)
        if (fallback == null) {
            throw IllegalArgumentException("fallback cannot be null")
        }
        this.fallback.setValue(fallback)
        return this
    }

    override fun handlePostBind(view: BannerAdView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // Runs after bind, so the request and sizes are already on the view when the ad is loaded.
        view.afterPropsSet()
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: BannerAdView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // The model is added first and then checked: a missing adSize or fallback bit throws
        // IllegalStateException.
        if (!assignedFields.get(2)) {
            throw IllegalStateException("A value is required for adSize")
        }
        if (!assignedFields.get(3)) {
            throw IllegalStateException("A value is required for fallback")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is FullRowAdViewModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (adRequest != other.adRequest) {
            return false
        }
        if (adUnitId != other.adUnitId) {
            return false
        }
        if (adSize != other.adSize) {
            return false
        }
        if (fallback != other.fallback) {
            return false
        }
        return true
    }

    /**
     * Partial rebind: only fields that differ from previousModel reach the view, and a model of
     * another type gets the full bind in bind(view).
     */
    override fun bind(view: BannerAdView, previousModel: EpoxyModel<*>) {
        if (previousModel !is FullRowAdViewModel) {
            bind(view)
            return
        }
        if (adRequest != previousModel.adRequest) {
            view.adRequest = adRequest
        }
        if (adSize != previousModel.adSize) {
            view.applyAdSizes(adSize!!)
        }
        if (fallback != previousModel.fallback) {
            view.fallback = fallback.toString(view.context)
        }
        // For the unit id, an assigned id equal to the previous one returns early. A new or
        // changed id, or a switch from assigned to unassigned, reaches the view, still only while
        // it has no unit id. Two unassigned models change nothing.
        val previousAssigned = previousModel.assignedFields
        if (assignedFields.get(1)) {
            if (previousAssigned.get(1) && adUnitId == previousModel.adUnitId) {
                return
            }
            if (view.adManagerView.adUnitId == null) view.adManagerView.adUnitId = adUnitId
        } else if (previousAssigned.get(1)) {
            if (view.adManagerView.adUnitId == null) view.adManagerView.adUnitId = "/6499/example/banner"
        }
    }

    override fun hashCode(): Int {
        // With a null request, unit id and sizes, the result is super.hashCode() * 28629151 *
        // 29791 + fallback.hashCode(), wrapping on Int overflow.
        var result = super.hashCode() * 28629151
        result = (result + (adRequest?.hashCode() ?: 0)) * 31
        result = (result + (adUnitId?.hashCode() ?: 0)) * 31
        result = (result + (adSize?.hashCode() ?: 0)) * 31
        return result + fallback.hashCode()
    }

    /**
     * The view is built in code rather than inflated, which is why getDefaultLayout throws; the
     * listener attached here handles the load result.
     */
    override fun buildView(group: ViewGroup): View {
        val view = BannerAdView(group.context, null, 0)
        val adManagerView = AdManagerAdView(view.context)
        view.adManagerView = adManagerView
        view.orientation = LinearLayout.VERTICAL
        view.setGravity(Gravity.CENTER)
        view.addView(adManagerView)
        adManagerView.setAdListener(BannerAdListener2(view))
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
     * Takes every column of a grid.
     */
    override fun getSpanSize(spanCount: Int, position: Int, itemCount: Int): Int {
        return spanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): EpoxyModel<BannerAdView> {
        super.id(id)
        return this
    }

    override fun toString(): String {
        return "FullRowAdViewModel_{adRequest_AdManagerAdRequest=" + adRequest + ", adUnitId_String=" + adUnitId +
            ", adSize_List=" + adSize + ", fallback_StringAttributeData=" + fallback + "}" + super.toString()
    }

    /**
     * Nothing is cleared, so the ad view, its sent flag and its unit id stay with the recycled
     * view.
     */
    override fun unbind(view: BannerAdView) {
    }

    /**
     * The null check runs before the bit and onMutation, so a rejected call leaves the model
     * unchanged.
     */
    fun adSize(adSize: List<RemoteConfig.Advertising.Banner.BannerSize>?): FullRowAdViewModel {
        if (adSize == null) {
            throw IllegalArgumentException("adSize cannot be null")
        }
        assignedFields.set(2)
        onMutation()
        this.adSize = adSize
        return this
    }

    fun adUnitId(adUnitId: String?): FullRowAdViewModel {
        if (adUnitId == null) {
            throw IllegalArgumentException("adUnitId cannot be null")
        }
        assignedFields.set(1)
        onMutation()
        this.adUnitId = adUnitId
        return this
    }

    // Setter names the lists use; each sets the attribute the generated model sets.
    fun adRequest(value: AdManagerAdRequest?): FullRowAdViewModel { onMutation(); adRequest = value; return this }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): FullRowAdViewModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): FullRowAdViewModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): FullRowAdViewModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): FullRowAdViewModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): FullRowAdViewModel { super.id(key, id); return this }
}
