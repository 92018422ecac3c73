/*
 * Holds a label TextView, a SwitchMaterial, the label text and a click listener.
 * TextSwitchItemViewModel sets the fields in bind and copies them into the views in
 * handlePostBind.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial

internal class TextSwitchItemView @kotlin.jvm.JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attributeSet, defStyle) {
    lateinit var text1View: TextView
    lateinit var switchView: SwitchMaterial

    lateinit var text1: CharSequence

    /**
     * Nullable, so a row can have no click handling; handlePostBind passes it straight to the
     * switch.
     */
    var onClickSwitch: View.OnClickListener? = null
}
