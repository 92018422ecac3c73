/*
 * Epoxy model for a full-width ad row that builds an AdBannerView in code and pushes its
 * attributes into it. Setters record each assigned attribute in requiredFields and call
 * onMutation, and addTo rejects the model unless adSize and fallback were given. On bind, the
 * request, sizes, fallback and ad unit id go to the view. handlePostBind then triggers the
 * one-time ad load after validating the model.
 */
package app.epoxy.models

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.StringAttributeData
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig.Advertising.Banner.BannerSize
import java.util.BitSet

class FullRowAdMiddleViewModel : EpoxyModel<AdBannerView>(), GeneratedModel<AdBannerView> {
    /**
     * Builds the container, its banner and the listener together, so adView is set before any bind
     * or load touches it.
     */
    override fun buildView(parent: ViewGroup) = AdBannerView(parent.context, null, 0).apply {
        val banner = AdManagerAdView(context)
        adView = banner
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(banner)
        banner.adListener = BannerAdListener(this)
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    // Assigned attributes: bit 1 adUnitId, bit 2 adSize, bit 3 fallback.
    val requiredFields = BitSet(4)

    /**
     * Only whether this is null counts for equality, hashing and the diff bind.
     */
    var adRequest: AdManagerAdRequest? = null

    var adUnitId: String? = null

    var adSize: List<BannerSize>? = null

    val fallback = StringAttributeData()

    fun fallback(fallback: String?): FullRowAdMiddleViewModel {
        onMutation()
        requiredFields.set(3)
        if (fallback == null) {
            throw IllegalArgumentException("fallback cannot be null")
        }
        this.fallback.setValue(fallback)
        return this
    }

    /**
     * Rejects null before touching requiredFields, so a failed call leaves the attribute
     * unassigned.
     */
    fun adSize(adSize: List<BannerSize>?): FullRowAdMiddleViewModel {
        if (adSize == null) {
            throw IllegalArgumentException("adSize cannot be null")
        }
        requiredFields.set(2)
        onMutation()
        this.adSize = adSize
        return this
    }

    fun adUnitId(adUnitId: String?): FullRowAdMiddleViewModel {
        if (adUnitId == null) {
            throw IllegalArgumentException("adUnitId cannot be null")
        }
        requiredFields.set(1)
        onMutation()
        this.adUnitId = adUnitId
        return this
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: AdBannerView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(view: AdBannerView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // Loads after validation, so the request, sizes and ad unit id from bind are already on
        // the banner.
        view.load()
    }

    /**
     * adUnitId is optional here; without it, bind supplies a fixed default id.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!requiredFields[2]) {
            throw IllegalStateException("A value is required for adSize")
        }
        if (!requiredFields[3]) {
            throw IllegalStateException("A value is required for fallback")
        }
    }

    /**
     * Pushes only the attributes that differ from the model last bound to this view; a model of
     * another class gets a full bind.
     */
    override fun bind(view: AdBannerView, previouslyBound: EpoxyModel<*>) {
        if (previouslyBound !is FullRowAdMiddleViewModel) {
            bind(view)
            return
        }
        // Reaches the view only when one side is null and the other is not, so swapping one
        // non-null request for another leaves the view's earlier request.
        if ((adRequest == null) != (previouslyBound.adRequest == null)) view.adRequest = adRequest
        if (adSize != previouslyBound.adSize) view.setAdSizes(adSize!!)
        if (fallback != previouslyBound.fallback) view.fallback = fallback.toString(view.context)
        if (requiredFields[1]) {
            // The id is the same as before and this is the last step, so returning skips nothing.
            if (previouslyBound.requiredFields[1] && adUnitId == previouslyBound.adUnitId) return
            val value = adUnitId!!
            // An id already on the banner is kept; only a banner with none takes the new value.
            view.adView.run { if (this.adUnitId == null) this.adUnitId = value }
        } else if (previouslyBound.requiredFields[1]) {
            view.adView.run { if (this.adUnitId == null) this.adUnitId = "/6499/example/banner" }
        }
    }

    /**
     * Full bind, used for a fresh view or a previous model of another class; adSize!! relies on
     * addTo having required it.
     */
    override fun bind(view: AdBannerView) {
        view.adRequest = adRequest
        view.setAdSizes(adSize!!)
        view.fallback = fallback.toString(view.context)
        if (requiredFields[1]) {
            val value = adUnitId!!
            view.adView.run { if (this.adUnitId == null) this.adUnitId = value }
        } else view.adView.run { if (this.adUnitId == null) this.adUnitId = "/6499/example/banner" }
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Spans every column, so the ad fills its row in a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun getViewType(): Int = 0

    override fun id(id: Long): FullRowAdMiddleViewModel {
        super.id(id)
        return this
    }

    /**
     * Compares adRequest by presence only, matching hashCode, so two models that differ only in
     * which request they hold count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FullRowAdMiddleViewModel) return false
        if (!super.equals(other)) return false
        if ((adRequest == null) != (other.adRequest == null)) return false
        if (adUnitId != other.adUnitId) return false
        if (adSize != other.adSize) return false
        return fallback == other.fallback
    }

    override fun hashCode(): Int {
        // Folds in the same fields that equals compares, with adRequest reduced to 1 or 0.
        var result = (super.hashCode() * 28629151 + (if (adRequest != null) 1 else 0)) * 31
        result = (result + (adUnitId?.hashCode() ?: 0)) * 31
        result = (result + (adSize?.hashCode() ?: 0)) * 31
        return result + fallback.hashCode()
    }

    override fun toString(): String {
        return "FullRowAdMiddleViewModel_{adRequest_AdManagerAdRequest=" + adRequest + ", adUnitId_String=" + adUnitId +
            ", adSize_List=" + adSize + ", fallback_StringAttributeData=" + fallback + "}" + super.toString()
    }

    // Setter names the lists use; each sets the attribute the generated model sets.
    fun adRequest(value: AdManagerAdRequest?): FullRowAdMiddleViewModel { onMutation(); adRequest = value; return this }

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): FullRowAdMiddleViewModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): FullRowAdMiddleViewModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): FullRowAdMiddleViewModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): FullRowAdMiddleViewModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): FullRowAdMiddleViewModel { super.id(key, id); return this }
}
