/*
 * A LinearLayout that only holds references for an alert row: text views, an image view, and the
 * image URL, title and alert text, all lateinit so each must be assigned before it is read.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

class AlertItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    lateinit var titleView: TextView

    lateinit var alertView: TextView

    lateinit var imageView: AppCompatImageView

    lateinit var subtitleView: TextView

    lateinit var imageUrl: CharSequence

    lateinit var title: CharSequence

    lateinit var alert: CharSequence

    /**
     * Kotlin already gives this property a JVM setter named setOnClickDisable, so the function
     * below is renamed on the JVM to keep the two signatures from clashing.
     */
    var onClickDisable: View.OnClickListener? = null

    /** The model's bind hands the disable button's listener in through this. */
    @JvmName("updateOnClickDisable")
    fun setOnClickDisable(listener: View.OnClickListener?) {
        onClickDisable = listener
    }
}
