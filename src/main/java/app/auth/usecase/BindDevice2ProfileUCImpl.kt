/*
 * Binds this device to a user profile with a code. It sends the same identity fields as the APN
 * login plus the code. On success it runs the APN login again and reports that result. On failure
 * it first unbinds, then maps the response code to a state for the returned result.
 */
package app.auth.usecase

import android.os.Build
import app.apn.ApnGatewayRepository
import app.config2.PackageNameResolver
import app.connectivity.ConnectivityMonitor
import app.device.profile.BindDevice2ProfileBody
import app.holder.AppRepoHolder
import app.holder.DeviceTypeRepoHolder
import secret.SecretTokenProvider
import domain.security.SecretKeyType
import util.CollectionUtils
import app.util.isNotNull
import domain.binding.BindDevice2ProfileUCResult
import domain.binding.BindDeviceState
import domain.auth.ApnLoginUC
import java.util.Locale
import java.util.TimeZone

class BindDevice2ProfileUCImpl(
    val unbindDevice2ProfileUC: UnbindDevice2ProfileUseCase,
    val checkUserBindUC: ApnLoginUC,
    val apnRepo: ApnGatewayRepository,
    val getDeviceIdUC: AppRepoHolder,
    val getSecretUC: SecretTokenProvider,
    val getDeviceTypeUC: DeviceTypeRepoHolder,
    val getConnectionTypeAsStringUC: ConnectivityMonitor,
    val buildConfigRepository: PackageNameResolver
) {


    suspend operator fun invoke(code: String): BindDevice2ProfileUCResult {
        val deviceID = getDeviceIdUC.appRepository.getDeviceId()
        val secretKey = getSecretUC.keyFor(SecretKeyType.APN)
        val hash = CollectionUtils.hash(deviceID, secretKey)
        val deviceType = getDeviceTypeUC.deviceTypeRepository.getType()
        val lang = Locale.getDefault().language
        val gmtOffset = TimeZone.getDefault().id
        val appId = buildConfigRepository.getPackageName()
        val osVersion = Build.VERSION.RELEASE
        val networkType = getConnectionTypeAsStringUC.networkConnectivity.getNetworkType()
        // The arguments are positional, so their order must match the BindDevice2ProfileBody
        // constructor.
        val bindBody = BindDevice2ProfileBody(
            lang, hash, deviceType.name, deviceID,
            gmtOffset, appId, code, networkType
        )
        val resp = apnRepo.sendRequest(bindBody)
        val bindingResult = resp?.profile
        val isBinded = bindingResult.isNotNull()
        return if (isBinded) {
            // Success of the bind itself is not returned directly: isSuccess is whatever the
            // follow-up APN login reports, with state NONE.
            BindDevice2ProfileUCResultImpl(checkUserBindUC(), BindDeviceState.NONE)
        } else {
            // This runs before the state mapping, for every failed bind, including one with a null
            // response.
            unbindDevice2ProfileUC.invoke()
            //check number of device already binded for this user
            var bindDeviceState = BindDeviceState.GENERIC_ERROR
            val code = resp?.code
            // Only code 555 gives TOO_MANY_BINDS; any other code, or a null response, stays
            // GENERIC_ERROR.
            if (555 != code) {
                bindDeviceState = BindDeviceState.GENERIC_ERROR
            } else {
                bindDeviceState = BindDeviceState.TOO_MANY_BINDS
            }
            BindDevice2ProfileUCResultImpl(false, bindDeviceState)
        }
    }

}
