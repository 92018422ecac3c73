package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import app.util.getColor
import com.airbnb.epoxy.EpoxyModel
import it.garsatix.radiodeejay.R

/**
 * A thin full-width line between the rows of a list (account menu, settings, search results). It
 * has no attributes; the view is built in code.
 */
class DividerModel : EpoxyModel<View>() {

    override fun buildView(parent: ViewGroup): View = View(parent.context).apply {
        // One density-independent pixel, never less than one physical pixel.
        val height = maxOf(1, resources.displayMetrics.density.toInt())
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        setBackgroundColor(R.color.grey_4.getColor())
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    // No layout to key the view type on: 0 lets Epoxy give the model class its own type.
    override fun getViewType(): Int = 0

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): DividerModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): DividerModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): DividerModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): DividerModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): DividerModel { super.id(key, id); return this }
}
