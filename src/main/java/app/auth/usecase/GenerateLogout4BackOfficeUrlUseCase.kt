/*
 * Builds the back-office logout URL from the remote-config web-view endpoints, or returns null
 * when they are absent. apiBaseUrl is appended unencoded, and the backurl is percent-encoded as a
 * query value.
 */
package app.auth.usecase

import android.net.Uri
import remoteconfig.GetRemoteConfigUC

class GenerateLogout4BackOfficeUrlUseCase(
    private val remoteConfigUC: GetRemoteConfigUC
) {
    suspend operator fun invoke(): String? {
        val apiEndpoints = remoteConfigUC.getAuthWebViewEndpoints() ?: return null

        return Uri.Builder()
            .scheme("https")
            .authority(apiEndpoints.apiHost)
            .appendEncodedPath(apiEndpoints.apiBaseUrl)
            .appendEncodedPath("logout.php")
            .appendQueryParameter("backurl", "dsh://logoutcompleted")
            .toString()
    }
}
