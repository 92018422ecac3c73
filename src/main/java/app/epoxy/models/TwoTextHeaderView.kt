/*
 * Holds two TextViews, their texts and a listener for the second text. TwoTextHeaderViewModel
 * fills these fields in bind and copies them into the views in handlePostBind.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

internal class TwoTextHeaderView @kotlin.jvm.JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attributeSet, defStyle) {
    lateinit var text1View: TextView
    lateinit var text2View: TextView

    lateinit var text1: CharSequence

    lateinit var text2: CharSequence

    /**
     * Nullable, so the second text is clickable only when a listener is given.
     */
    var onClickSecondText: View.OnClickListener? = null
}
