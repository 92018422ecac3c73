package app.epoxy.models

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.util.getDimensionPixelSize
import com.airbnb.epoxy.EpoxyModel
import it.garsatix.radiodeejay.R

/**
 * The head of a search result list: the searched keyword, a line with the count and the order,
 * and a filter icon. The view is built in code.
 */
class SearchResultHeaderModel : EpoxyModel<SearchResultHeaderModel.HeaderView>() {

    private var title: CharSequence = ""
    private var subtitle: CharSequence = ""
    private var noResult: Boolean = false
    private var iconVisible: Boolean = false
    private var onClickIcon: View.OnClickListener? = null

    fun title(title: CharSequence): SearchResultHeaderModel { onMutation(); this.title = title; return this }

    fun subtitle(subtitle: CharSequence): SearchResultHeaderModel { onMutation(); this.subtitle = subtitle; return this }

    /** True gives the no-result look: the count line in the no-result style. */
    fun noResult(noResult: Boolean): SearchResultHeaderModel { onMutation(); this.noResult = noResult; return this }

    fun iconVisible(iconVisible: Boolean): SearchResultHeaderModel { onMutation(); this.iconVisible = iconVisible; return this }

    fun onClickIcon(listener: View.OnClickListener?): SearchResultHeaderModel { onMutation(); onClickIcon = listener; return this }

    override fun bind(view: HeaderView) {
        view.titleView.text = title
        view.subtitleView.text = subtitle
        view.subtitleView.setTextAppearance(if (noResult) R.style.TextNoResult else R.style.Series_Text1)
        view.iconView.visibility = if (iconVisible) View.VISIBLE else View.GONE
        view.iconView.setOnClickListener(onClickIcon)
    }

    override fun unbind(view: HeaderView) {
        view.iconView.setOnClickListener(null)
    }

    override fun buildView(parent: ViewGroup): HeaderView = HeaderView(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    // No layout to key the view type on: 0 lets Epoxy give the model class its own type.
    override fun getViewType(): Int = 0

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun equals(other: Any?): Boolean =
        other is SearchResultHeaderModel && super.equals(other) && title == other.title && subtitle == other.subtitle &&
            noResult == other.noResult && iconVisible == other.iconVisible && (onClickIcon == null) == (other.onClickIcon == null)

    override fun hashCode(): Int =
        listOf(super.hashCode(), title, subtitle, noResult, iconVisible, onClickIcon != null).hashCode()

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): SearchResultHeaderModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): SearchResultHeaderModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): SearchResultHeaderModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): SearchResultHeaderModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): SearchResultHeaderModel { super.id(key, id); return this }

    /** Keyword and filter icon in a row, the count line below. */
    class HeaderView(context: Context) : LinearLayout(context) {
        val titleView = TextView(context).apply { setTextAppearance(R.style.TextStyle_Header) }
        val subtitleView = TextView(context)
        val iconView = AppCompatImageView(context).apply { setImageResource(R.drawable.ic_round_more_vert_24) }

        init {
            orientation = VERTICAL
            val padding = R.dimen.header.getDimensionPixelSize()
            setPadding(padding, padding, padding, padding)
            addView(LinearLayout(context).apply {
                orientation = HORIZONTAL
                addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            })
            addView(subtitleView)
        }
    }
}
