/*
 * Builds the back-office login URL for the current user. It returns null when there is no setup
 * state, no user id, or no web-view endpoints in remote config.
 */
package app.auth.usecase

import android.net.Uri
import app.setup.port.WebViewSetupGateway as AuthRepository
import app.usecase.account.UserAuthHolder
import app.config2.PackageNameResolver
import crypto.CryptographyInitializer
import util.CollectionUtils
import remoteconfig.GetRemoteConfigUC

class GenerateLogin4BackOfficeUrlUseCase(
    private val repo: AuthRepository,
    private val getCurrentUserUC: UserAuthHolder,
    private val buildConfigRepository: PackageNameResolver,
    cryptographyRepository: CryptographyInitializer,
    private val remoteConfigUC: GetRemoteConfigUC
) {
    suspend operator fun invoke(): String? {
        val gigyaId = getCurrentUserUC.userAuthRepository.checkSetupState()?.gigyaId ?: return null

        val apiEndpoints = remoteConfigUC.getAuthWebViewEndpoints() ?: return null

        val service = "garsatix"

        // The hash covers the user id, the service name and a fixed secret string. The user id and
        // service are also sent as query values below, next to the hash.
        val hash = CollectionUtils.hash(gigyaId, service, "BACKOFFICE_HASH_SECRET_PLACEHOLDER")

        return Uri.Builder()
            .scheme("https")
            .authority(apiEndpoints.apiHost)
            .appendEncodedPath(apiEndpoints.apiBaseUrl)
            .appendEncodedPath("login4backoffice.php")
            .appendQueryParameter("service", service)
            .appendQueryParameter("userid", gigyaId)
            .appendQueryParameter("hashCode", hash)
            .appendQueryParameter("backurl", "dsh://logincompleted")
            .toString()
    }
}
