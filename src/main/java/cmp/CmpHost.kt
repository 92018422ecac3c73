package cmp

import android.content.Context

/**
 * The consent platform as set up in this process: the context whose default shared preferences
 * hold the stored choice and the notice state. ConsentPreferences.cmpHost stays null until the
 * platform is configured (ConsentManager.configure).
 */
class CmpHost(context: Context) {
    // The application's context, so the host outlives any activity it was set up from.
    @JvmField
    val context: Context = context.applicationContext ?: context
}
