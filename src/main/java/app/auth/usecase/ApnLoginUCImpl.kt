/*
 * Builds an APN login request from the device ID, a hash of that ID with the APN secret, device
 * type, locale, time zone, package name and network type, then sends it through the gateway. It
 * reports whether the response carries a profile. The response is also handed back to the gateway
 * as its listener, and the subscriber flag goes to the setup gateway, so both are updated on every
 * attempt, including a failed one.
 */
package app.auth.usecase

import android.os.Build
import app.apn.ApnGatewayRepository
import app.config2.PackageNameResolver
import app.connectivity.ConnectivityMonitor
import app.device.profile.ApnBody
import app.holder.AppRepoHolder
import app.holder.DeviceTypeRepoHolder
import app.setup.port.SetupGateway
import domain.security.SecretKeyType
import secret.SecretTokenProvider
import util.CollectionUtils
import app.util.isNotNull
import timber.log.Timber
import domain.auth.ApnLoginUC
import java.util.Locale
import java.util.TimeZone

class ApnLoginUCImpl(
    val apnRepo: ApnGatewayRepository,
    val getDeviceIdUC: AppRepoHolder,
    val getSecretUC: SecretTokenProvider,
    val getDeviceTypeUC: DeviceTypeRepoHolder,
    val getConnectionTypeAsStringUC: ConnectivityMonitor,
    val userAuthRepository: SetupGateway,
    val buildConfigRepository: PackageNameResolver
) : ApnLoginUC {

    override suspend operator fun invoke(): Boolean {
        val deviceID = getDeviceIdUC.appRepository.getDeviceId()
        val token = getSecretUC.keyFor(SecretKeyType.APN)
        val hash = CollectionUtils.hash(deviceID, token)
        val deviceType = getDeviceTypeUC.deviceTypeRepository.getType()
        val lang = Locale.getDefault().language
        // This is the zone ID string from TimeZone, not a numeric offset, whatever the variable
        // name says.
        val gmtOffset = TimeZone.getDefault().id
        val appId = buildConfigRepository.getPackageName()
        val osVersion = Build.VERSION.RELEASE
        val networkType = getConnectionTypeAsStringUC.networkConnectivity.getNetworkType()
        val apnBody = ApnBody(
            lang = lang,
            hash = hash,
            deviceType = deviceType.name,
            deviceId = deviceID,
            timeZone = gmtOffset,
            appId = appId,
            connectionType = networkType
        )
        val resp = apnRepo.connect(apnBody)
        // A null response counts as not premium rather than throwing.
        val isPremium = resp?.isSubscriber == true
        val bindingProfile = resp?.profile
        val isBinded = bindingProfile.isNotNull()
        apnRepo.setListener(resp)
        // This runs on every call, so a failed connect reports isPremium false to setup.
        userAuthRepository.onSetupComplete(isPremium)
        Timber.d("isPremium: $isPremium")
        Timber.d("isProfileNotNull: $isBinded")
        return isBinded
    }
}
