/*
 * LinearLayout subclass whose @JvmOverloads constructor lets it be created from code or inflated
 * from XML, adding no behavior.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class SimpleLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr)
