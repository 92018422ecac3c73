/*
 * Holds the Application passed in and exposes it as a read-only property.
 */
package app.context

import android.app.Application

class ApplicationContextHolder(context: Application) {
    val application: Application = context
}
