package app.ui.util

import android.content.Context

/**
 * String lookups for code that holds a Context but no Fragment (media items, the browse tree).
 * A missing resource gives "--" rather than an exception, like getFormattedString.
 */
object ResourceProvider {
    fun getString(id: Int, context: Context): String = getFormattedString(id, context)
}
