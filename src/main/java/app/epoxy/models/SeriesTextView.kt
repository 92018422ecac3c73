/*
 * Holds one text attribute and the TextView it belongs to, both lateinit and so unreadable until
 * assigned.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class SeriesTextView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    //region bound attributes

    lateinit var text1: CharSequence

    //endregion

    //region views

    lateinit var textView: TextView

    //endregion
}
