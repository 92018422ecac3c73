/*
 * Reads the insets from the context's WindowManager window metrics and wraps them as
 * WindowInsetsCompat; currentWindowMetrics requires API level 30 or higher.
 */
package app.insets

import android.content.Context
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat

object WindowInsetsProvider {

    fun getWindowInsetsCompat(context: Context): WindowInsetsCompat {
        val windowManager = context.getSystemService(WindowManager::class.java)
        val windowInsets = windowManager.currentWindowMetrics.windowInsets
        return WindowInsetsCompat.toWindowInsetsCompat(windowInsets)
    }
}
