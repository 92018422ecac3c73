/*
 * Horizontal row that holds an outlined MaterialButton. OutlinedButtonModel fills text1 and
 * onClick during bind, and its handlePostBind copies them to the button. text1 and button are
 * lateinit, so reading either before buildView and bind set it throws.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import app.util.getDrawable
import com.google.android.material.button.MaterialButton
import app.util.isNotNull

class OutlinedButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    var onClick: View.OnClickListener? = null

    lateinit var text1: CharSequence

    lateinit var button: MaterialButton

    /**
     * A drawable resource sets the button icon, and null removes it.
     */
    fun setIcon(@DrawableRes icon: Int?) {

        if (icon.isNotNull()) {
            button.icon = icon?.getDrawable()
            return
        }
        button.icon = null
    }
}
