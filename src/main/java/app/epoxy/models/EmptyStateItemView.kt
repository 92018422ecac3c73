/*
 * Holds two TextViews and the two texts that EmptyStateItemViewModel resolves in bind. Reading a
 * text before it is set throws, because both text fields are lateinit.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * EmptyStateItemView is composed of two textviews.
 */
internal class EmptyStateItemView @kotlin.jvm.JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attributeSet, defStyle) {
    lateinit var text1View : TextView
    lateinit var text2View : TextView

    /**
     * Filled by the model's bind and copied into the TextViews only in handlePostBind.
     */
    lateinit var text1: CharSequence
    lateinit var text2: CharSequence
}
