/*
 * Suspending processing of a non-null Intent, given a Context.
 */
package app.push

import android.content.Context
import android.content.Intent

interface IntentProcessor {
    suspend fun processFromContext(
        ctx: Context,
        intent: Intent,
    )
}
