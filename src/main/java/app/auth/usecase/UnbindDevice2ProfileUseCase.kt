/*
 * Asks the APN gateway to unbind this device from its profile. It gathers the device id, package
 * name, device type, language, time zone and network type into a request body, signs the device id
 * with the APN secret, and reports whether the response code was 200.
 */
package app.auth.usecase

import android.os.Build
import app.apn.ApnGatewayRepository
import app.config2.PackageNameResolver
import app.connectivity.ConnectivityMonitor
import app.device.profile.UnbindDevice2ProfileBody
import app.holder.AppRepoHolder
import app.holder.DeviceTypeRepoHolder
import util.CollectionUtils
import domain.security.SecretKeyType
import secret.SecretTokenProvider
import java.util.Locale
import java.util.TimeZone

class UnbindDevice2ProfileUseCase(
    private val apnRepo: ApnGatewayRepository,
    private val getDeviceIdUC: AppRepoHolder,
    private val getSecretUC: SecretTokenProvider,
    private val getDeviceTypeUC: DeviceTypeRepoHolder,
    private val getConnectionTypeAsStringUC: ConnectivityMonitor,
    private val buildConfigRepository: PackageNameResolver
) {
    suspend operator fun invoke(): Boolean {
        val deviceId = getDeviceIdUC.appRepository.getDeviceId()

        // Unbind device
        val service = buildConfigRepository.getPackageName()
        val secret = getSecretUC.keyFor(SecretKeyType.APN)
        val type = getDeviceTypeUC.deviceTypeRepository.getType()
        // Holds the language code of the default locale, such as "en" for en_US, not a country.
        val userCountry = Locale.getDefault().language

        // Only the device id and the secret feed the hash; the other body fields are sent
        // unsigned.
        val apnHash = CollectionUtils.hash(deviceId, secret)
        val body = UnbindDevice2ProfileBody(
            language = userCountry,
            hash = apnHash,
            appId = service,
            deviceType = type.name,
            deviceId = deviceId,
            timeZone = TimeZone.getDefault().id,
            connectionType = getConnectionTypeAsStringUC.networkConnectivity.getNetworkType()
        )

        val response = apnRepo.requestPlayback(body)

        // A null response, or any code other than exactly 200 (including 201 or 204), yields
        // false.
        return if (response?.code == 200) {
            true
        } else {
            false
        }
    }
}
