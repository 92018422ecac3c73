/*
 * Storage figures held as doubles next to the bar and text views meant to display them. The views
 * are lateinit and must be assigned before use.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class StorageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
  var totalStorage:Double= 0.0
  var freeStorage:Double= 0.0
  var appStorage:Double= 0.0
  lateinit var totalBar: View
  lateinit var appBar: View
  lateinit var totalText: TextView
  lateinit var appText: TextView
  lateinit var freeText: TextView
}
