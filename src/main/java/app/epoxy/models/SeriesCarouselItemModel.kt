package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.epoxy.G_2
import com.airbnb.epoxy.Z_2
import com.airbnb.epoxy.r_2
import com.airbnb.epoxy.w_2
import types.resolve.ViewUtils
import java.util.BitSet
import app.ui.ImageLoader
import app.navigation.ClickHandler

/**
 * Binds one image and an optional click handler onto a ProgramImageView. c() throws unless bit 0
 * of assignedFields is set.
 */
class SeriesCarouselItemModel : w_2(), G_2<ProgramImageView> {

    // bit 0: imageUrl was set (required)
    val assignedFields = BitSet(2)
    var onClick: ClickHandler? = null
    val imageUrl = Z_2()

    override fun a(position: Int, viewToBind: ProgramImageView) {
        val view: ProgramImageView = viewToBind
        x(position, "The model was changed during the bind call.")
        view.imageView.run {
            ImageLoader.with(this)
                .load(view.imageUrl)
                .applyDefaults()
                .into(this)
        }
        // Reads the URL and handler that g() or h() stored on the view, not the model's own
        // fields, so those must run first.
        view.imageView.setOnClickListener(view.onClick)
    }

    override fun b(position: Int, viewToBind: ProgramImageView) {
        x(position, "The model was changed between being added to the controller and being bound.")
    }

    override fun c(epoxyController: r_2) {
        epoxyController.addInternal(this)
        d(epoxyController)
        // This check runs only after the model has been handed to the controller, so a missing
        // imageUrl throws with the model already added.
        if (!assignedFields.get(0)) {
            throw IllegalStateException("A value is required for imageUrl")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is SeriesCarouselItemModel || !super.equals(other)) {
            return false
        }
        // Handlers are compared only by whether they are null. Two models that differ only in
        // handler instance are equal, and hashCode() follows the same rule.
        return imageUrl == other.imageUrl && (onClick == null) == (other.onClick == null)
    }

    override fun g(viewToBind: Any) {
        val view = viewToBind as ProgramImageView
        val context = view.context
        view.imageUrl = imageUrl.c(context)
        view.onClick = onClick
    }

    override fun h(viewToBind: Any, previouslyBoundModel: w_2) {
        val view = viewToBind as ProgramImageView
        if (previouslyBoundModel !is SeriesCarouselItemModel) {
            view.imageUrl = imageUrl.c(view.context)
            view.onClick = onClick
        } else {
            if (imageUrl != previouslyBoundModel.imageUrl) {
                val imageView: ProgramImageView = view
                imageView.imageUrl = imageUrl.c(imageView.context)
            }
            // Only a switch between null and non-null reassigns the handler, matching equals().
            if ((onClick == null) != (previouslyBoundModel.onClick == null)) {
                view.onClick = onClick
            }
        }
    }

    override fun hashCode(): Int {
        // 28629151 == 31^5
        var result = super.hashCode() * 28629151
        result += (if (imageUrl != null) imageUrl.hashCode() else 0)
        // Adds 1 or 0 for the handler so equal models, which match only on handler null-ness, also
        // hash equal.
        result = 31 * result + (if (onClick != null) 1 else 0)
        return result
    }

    override fun j(parent: ViewGroup): ProgramImageView {
        val context = ViewUtils.contextOf(parent, "context", "context")
        val view = ProgramImageView(context, null, 0)
        View.inflate(context, 2131558621, view)
        val findViewById = view.findViewById<AppCompatImageView>(2131362228)
        view.imageView = findViewById
        // -2 is WRAP_CONTENT, so the item is sized by its image in both directions.
        view.setLayoutParams(ViewGroup.MarginLayoutParams(-2, -2))
        return view
    }

    override fun k(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun l(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun m(): Int = 0

    override fun n(id: Long): w_2 {
        super.n(id)
        return this
    }

    override fun toString(): String {
        return "SeriesCarouselItemViewModel_{imageUrl_StringAttributeData=" + imageUrl + ", onClick_OnClickListener=" + onClick + "}" + super.toString()
    }

    /**
     * Drops the view's reference to the handler on unbind.
     */
    override fun w(view: Any) {
        (view as ProgramImageView).onClick = null
    }
}
