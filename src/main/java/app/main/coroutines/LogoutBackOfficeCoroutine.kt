/*
 * Loads a URL from deepLinkManager into the activity's WebView after setting its consent cookie; a
 * null URL skips every step.
 */
package app.main.coroutines

import it.garsatix.radiodeejay.presentation.ui.MainActivity

suspend fun LogoutBackOfficeCoroutine(activity: MainActivity) {
    val uc = activity.deepLinkManager
    val logOutUrl = uc.invoke()
    if (logOutUrl != null) {
        MainActivity.setConsentCookie(activity, logOutUrl)

        val logger = timber.log.Timber.Forest
        // Timber's tag applies only to the next logging call, so it must stay directly before d.
        logger.tag("MainActivity")
        logger.d("Logout4BackOffice -> $logOutUrl")

        val activityBinding = activity.binding
        activityBinding.webView.loadUrl(logOutUrl)
    }
}
