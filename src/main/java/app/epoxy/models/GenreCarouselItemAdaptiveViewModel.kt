package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.G_2
import com.airbnb.epoxy.Z_2
import com.airbnb.epoxy.r_2
import com.airbnb.epoxy.w_2
import java.util.BitSet

class GenreCarouselItemAdaptiveViewModel : w_2<GenreCarouselItemView>(), G_2<GenreCarouselItemView> {
    // Bit 0: title
    val assignedFields = BitSet(2)

    val title = Z_2()

    var onClick: View.OnClickListener? = null

    /**
     * Applies the title and onClick that g or h already stored on the view.
     */
    override fun a(position: Int, view: GenreCarouselItemView) {
        x(position, "The model was changed during the bind call.")
        view.titleView.text = view.title
        view.setOnClickListener(view.onClick)
    }

    override fun b(position: Int, view: GenreCarouselItemView) {
        x(position, "The model was changed between being added to the controller and being bound.")
    }

    override fun c(controller: r_2) {
        controller.addInternal(this)
        d(controller)
        if (!assignedFields.get(0)) {
            throw IllegalStateException("A value is required for title")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !== this) {
            if (other is GenreCarouselItemAdaptiveViewModel && super.equals(other)) {
                // onClick is compared only for null-ness, so one listener replaced by another
                // still counts as equal.
                if (title == other.title && (onClick == null) == (other.onClick == null)) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun g(view: GenreCarouselItemView) {
        val context = view.context
        view.title = title.c(context)
        view.onClick = onClick
    }

    override fun h(view: GenreCarouselItemView, previousModel: w_2<*>) {
        if (previousModel !is GenreCarouselItemAdaptiveViewModel) {
            val context = view.context
            view.title = title.c(context)
            view.onClick = onClick
            return
        }
        if (title != previousModel.title) {
            view.title = title.c(view.context)
        }
        // The listener is replaced only when it changes between null and set. A different non-null
        // listener leaves the old one on the view.
        if ((onClick == null) != (previousModel.onClick == null)) {
            view.onClick = onClick
        }
    }

    override fun hashCode(): Int {
        val result = super.hashCode() * 28629151
        // This matches equals: onClick adds 1 when set and 0 when not, never its own hash.
        return (result + title.hashCode()) * 31 + (if (onClick != null) 1 else 0)
    }

    override fun j(group: ViewGroup): View {
        val context = group.context
        val view = GenreCarouselItemView(context, null, 0)
        // The layout is inflated into the view itself, and titleView is then looked up inside it.
        View.inflate(context, 2131558605, view)
        view.titleView = view.findViewById<TextView>(2131362637)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun k(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun l(spanCount: Int, position: Int, itemCount: Int): Int {
        return spanCount
    }

    override fun m(): Int {
        return 0
    }

    override fun n(id: Long): w_2<GenreCarouselItemView> {
        super.n(id)
        return this
    }

    override fun toString(): String {
        return "GenreCarouselItemAdaptiveViewModel_{title_StringAttributeData=" + title + ", onClick_OnClickListener=" +
            onClick + "}" + super.toString()
    }

    override fun w(view: GenreCarouselItemView) {
        // Clears the stored listener on unbind so the view keeps no reference to it.
        view.onClick = null
    }
}
