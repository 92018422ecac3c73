/*
 * Epoxy model that builds a DefaultCarousel in code and gives it padding and a list of child
 * models. Setters mark the attribute they set in changedFlags and call onMutation, and addTo
 * insists that setModels ran. Binding takes one of two routes: bindViews applies every attribute,
 * while the two-argument bind compares against a previously bound model of this class and touches
 * only padding or models that differ. equals and hashCode cover paddingDp, padding and models, so
 * Epoxy's diffing rebinds when any of them changes.
 */
package app.epoxy.models

import android.view.ViewGroup
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.ArrayList
import java.util.BitSet

/** Model that renders a [DefaultCarousel] holding a set of models. */
class CarouselNoSnapViewModel : EpoxyModel<DefaultCarousel>(), GeneratedModel<DefaultCarousel> {
    /**
     * One bit per attribute: 3, 4 and 5 are the padding forms (resource, dp, Padding object) and 6
     * marks models. Only bits 5 and 6 are ever set in this class, so the other bits always take
     * their unset branches.
     */
    private val changedFlags = BitSet(7)
    /**
     * Stays -1 unless dp padding is given; setPadding puts it back to -1, and bindViews passes it
     * to setPaddingDp when no padding bit is set.
     */
    private var paddingDp: Int = -1
    private var padding: Carousel.Padding? = null
    private var models: ArrayList<EpoxyModel<*>>? = null

    override fun hashCode(): Int {
        // -196513505 is 31^9 as an Int.
        var result = super.hashCode() * -196513505 + paddingDp
        result = 31 * result + (padding?.hashCode() ?: 0)
        result = 31 * result + (models?.hashCode() ?: 0)
        return result
    }

    /**
     * Sets [padding] and clears any padding given as a resource or in dp.
     */
    fun setPadding(padding: Carousel.Padding?): CarouselNoSnapViewModel {
        // Setting bit 5 while clearing 3 and 4, and resetting paddingDp, keeps exactly one padding
        // form active, so bind never applies a stale dp value over the Padding object.
        this.changedFlags.set(5)
        this.changedFlags.clear(3)
        this.changedFlags.clear(4)
        this.paddingDp = -1
        onMutation()
        this.padding = padding
        return this
    }

    override fun buildView(parent: ViewGroup): DefaultCarousel {
        val view = DefaultCarousel(parent.context)
        view.isNestedScrollingEnabled = false
        view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    /**
     * The check runs after the model is registered with the controller; it guarantees models is
     * non-null before bindViews and bind dereference it with !!.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!changedFlags.get(6)) {
            throw IllegalStateException("A value is required for setModels")
        }
    }

    /**
     * Epoxy compares the model's current hashCode with the one taken when it was added, so any
     * setter called after addTo makes this throw.
     */
    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: DefaultCarousel, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: DefaultCarousel, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    /**
     * Diffing bind: a previous model of another class gets a full bindViews. Example: the previous
     * model used setPadding and this one set no padding, so bits 3 to 5 are clear here, bit 5 is
     * set on the previous model, and the last branch calls setPaddingDp(-1).
     */
    override fun bind(view: DefaultCarousel, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is CarouselNoSnapViewModel) {
            bindViews(view)
            return
        }

        val previousFlags = previouslyBoundModel.changedFlags
        if (changedFlags.get(3)) {
            // paddingRes is always 0, so nothing can have changed.
        } else if (changedFlags.get(4)) {
            if (paddingDp != previouslyBoundModel.paddingDp) {
                view.setPaddingDp(paddingDp)
            }
        } else if (changedFlags.get(5)) {
            // Both models used a Padding object, so the view is touched only when they differ by
            // equals; otherwise the previous model used another form and the new padding is
            // applied unconditionally.
            if (previousFlags.get(5)) {
                if (padding != previouslyBoundModel.padding) {
                    view.setPadding(padding)
                }
            } else {
                view.setPadding(padding)
            }
        } else if (previousFlags.get(3) || previousFlags.get(4) || previousFlags.get(5)) {
            view.setPaddingDp(paddingDp)
        }
        if (changedFlags.get(1)) {
            if (0f.compareTo(0f) != 0) {
                view.setNumViewsToShowOnScreen(0f)
            }
        } else {
            // With neither bit 1 nor bit 2 set here, the count is reset only when the previous
            // model had set one of them.
            if (!changedFlags.get(2)) {
                if (previousFlags.get(1) || previousFlags.get(2)) {
                    view.setNumViewsToShowOnScreen(0f)
                }
            }
        }
        // List equality compares child models element by element, so an equal but distinct list
        // skips setModels.
        if (models != previouslyBoundModel.models) {
            view.setModels(models!!)
        }
    }

    /**
     * Tells Epoxy to save and restore this view's state, such as the carousel's scroll position,
     * when it is recycled.
     */
    override fun shouldSaveViewState(): Boolean {
        return true
    }

    override fun bind(view: DefaultCarousel) {
        bindViews(view)
    }

    /**
     * Full bind with no previous model: padding, the fixed-size flag, the visible count and models
     * are all set, each falling back to a default when its bit is clear.
     */
    private fun bindViews(view: DefaultCarousel) {
        if (changedFlags.get(3)) {
            view.setPaddingRes(0)
        } else if (changedFlags.get(4)) {
            view.setPaddingDp(paddingDp)
        } else if (changedFlags.get(5)) {
            view.setPadding(padding)
        } else {
            view.setPaddingDp(paddingDp)
        }
        view.setHasFixedSize(false)
        if (changedFlags.get(1)) {
            view.setNumViewsToShowOnScreen(0f)
        } else {
            if (changedFlags.get(2)) {
                view.setInitialPrefetchItemCount(0)
            } else {
                view.setNumViewsToShowOnScreen(0f)
            }
        }

        view.setModels(models!!)
    }

    override fun unbind(view: DefaultCarousel) {
        view.clear()
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun id(id: Long): CarouselNoSnapViewModel {
        super.id(id)
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CarouselNoSnapViewModel || !super.equals(other)) return false

        if (0f.compareTo(0f) != 0) return false
        if (paddingDp != other.paddingDp) return false
        if (padding != other.padding) return false
        if (models != other.models) return false

        return true
    }

    override fun toString(): String {
        return "CarouselNoSnapViewModel_{" +
                "hasFixedSize_Boolean=" + false +
                ", numViewsToShowOnScreen_Float=" + 0.0f +
                ", initialPrefetchItemCount_Int=" + 0 +
                ", paddingRes_Int=" + 0 +
                ", paddingDp_Int=" + paddingDp +
                ", padding_Padding=" + padding +
                ", models_List=" + models +
                "}" + super.toString()
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list change hashCode and
     * make the bind-time checks throw.
     */
    fun setModels(models: ArrayList<EpoxyModel<*>>): CarouselNoSnapViewModel {
        this.changedFlags.set(6)
        onMutation()
        this.models = models
        return this
    }

    // Setter names the lists use; each sets the attribute the generated model sets.
    fun padding(value: Carousel.Padding?): CarouselNoSnapViewModel = setPadding(value)
    /**
     * Unlike setModels, copies the list into a new ArrayList first.
     */
    fun models(value: List<EpoxyModel<*>>): CarouselNoSnapViewModel = setModels(ArrayList(value))

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): CarouselNoSnapViewModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): CarouselNoSnapViewModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): CarouselNoSnapViewModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): CarouselNoSnapViewModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): CarouselNoSnapViewModel { super.id(key, id); return this }
}
