/*
 * Shows the view, or hides it as GONE, based on a predicate.
 */
package app.ui.util

import android.view.View

internal inline fun View.setGoneIf(crossinline predicate: () -> Boolean) {
    visibility = if (predicate()) View.GONE else View.VISIBLE
}
