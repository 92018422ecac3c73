/*
 * A LinearLayout subclass that adds nothing; JvmOverloads gives it the usual three view
 * constructors.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

internal class SimpleLinearLayout2 @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

}
