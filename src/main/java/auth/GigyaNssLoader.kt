/*
 * Returns the NSS builder for the registration-login screen set, or null when GigyaNss reports no
 * support.
 */
package auth

import com.gigya.android.sdk.nss.GigyaNss
import com.gigya.android.sdk.nss.Nss

object GigyaNssLoader : () -> Nss.Builder? {
    override fun invoke(): Nss.Builder? {
        if (GigyaNss.getInstance().isSupported) {
            return GigyaNss.getInstance().load("GEDI-NSSRegistrationLogin")
        }
        return null
    }
}
