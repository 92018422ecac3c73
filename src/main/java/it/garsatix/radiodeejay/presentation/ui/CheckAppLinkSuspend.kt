/*
 * Resolves an app link through the activity's link use case; on the main thread it can open the
 * big player set to play on air, push the resolved content, or do both.
 */
package it.garsatix.radiodeejay.presentation.ui

import android.net.Uri
import app.models.ActionGlobalBigPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navigation.navigateToDestination
import navigation.pushNavigationContent
import app.util.resolveUri

suspend fun CheckAppLinkSuspend(activity: MainActivity, uri: Uri) {
    val appLinksUC = activity.handleDJAppLinksUC
    uri.scheme
    // A null authority or path reaches the resolver as an empty string, and a null result changes
    // nothing.
    val result = appLinksUC.resolve(uri.authority ?: "", uri.pathSegments, uri.path ?: "")
    result?.let {
        if (it.jumpOnAir) {
            withContext(Dispatchers.Main) {
                val archiveDestination = ActionGlobalBigPlayer()
                archiveDestination.arguments.put("playOnAir", true)
                activity.navigateToDestination(archiveDestination)
            }
        }

        it.jumpOneItem?.resolveUri()?.let { pair ->
            withContext(Dispatchers.Main) {
                activity.pushNavigationContent(pair.first, pair.second)
            }
        }
    }
}
