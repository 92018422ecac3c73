/*
 * Resolves a string resource and formats it when arguments are given. It never throws for a
 * missing resource or a bad format: it falls back to the raw string or to "--" and logs the
 * exception.
 */
package app.ui.util

import android.content.Context
import android.content.res.Resources
import timber.log.Timber

internal fun getFormattedString(fmtId: Int, context: Context, vararg formatArgs: Any): String {
    var result = "--"
    if (formatArgs.isEmpty()) {
        return try {
            context.getString(fmtId)
        }
        catch (e: Resources.NotFoundException) {
            Timber.d(e)
            "--"
        }
    }
    try {
        result = context.getString(fmtId, *formatArgs)
    }
    catch (e: IllegalArgumentException) {
        Timber.d(e)
        // Fall back to the unformatted string
        try {
            // A mismatched argument, such as a String for a %d placeholder, lands here, and the
            // raw template is returned.
            result = context.getString(fmtId)
        }
        catch (e: Resources.NotFoundException) {
            Timber.d(e)
        }
    }
    catch (e: Resources.NotFoundException) {
        Timber.d(e)
    }

    return result
}
