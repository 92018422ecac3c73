/*
 * Builds the URL string for an APN web flow. It reads the device type, device id, APN secret and
 * package name from the injected sources, and picks the last path segment from the ApnType. It
 * then assembles an ApnRequest and has the LabelFormatter turn it into text.
 */
package app.apn2

import app.apntype.ApnType
import app.config2.PackageNameResolver
import util.CollectionUtils
import app.holder.AppRepoHolder
import app.holder.DeviceTypeRepoHolder
import app.mapper2.LabelFormatter
import domain.security.SecretKeyType
import app.apn.ApnRequest
import crypto.CryptographyInitializer
import secret.SecretTokenProvider

class BuildApnUrlUCImpl(
    private val urlRepository: LabelFormatter,
    private val buildConfigRepository: PackageNameResolver,
    // Injected but not kept by this use case
    cryptographyRepository: CryptographyInitializer,
    private val getDeviceIdUC: AppRepoHolder,
    private val getDeviceTypeUC: DeviceTypeRepoHolder,
    private val getSecretUC: SecretTokenProvider
) {
    suspend operator fun invoke(flowType: ApnType): String {
        val type = getDeviceTypeUC.deviceTypeRepository.getType()
        val deviceId = getDeviceIdUC.appRepository.getDeviceId()
        val secret = getSecretUC.keyFor(SecretKeyType.APN)
        val packageName = buildConfigRepository.getPackageName()
        // The literal's first part is 5, which is above 0, so this always yields "5.7.2".
        val versionName = "5.7.2".split(".").map { it.toInt() }
            .let { if (it.first() > 0) "5.7.2" else "1.0.0" }
        // The path has three segments; for example, PAYWALL gives apn, wi, dev.paywall.
        val path = listOf(
            "apn",
            "wi",
            when (flowType) {
                ApnType.ACCOUNT_DELETION -> "dev.assistenza.cancellazione"
                ApnType.PAYWALL -> "dev.paywall"
                ApnType.SUPPORT -> "dev.assistenza"
            }
        )
        // The hash is derived from the same deviceId sent as dev_id, combined with the APN secret.
        val query = mapOf<String, String>(
            "app_id" to packageName,
            "app_version" to versionName,
            "dev_type" to type.name,
            "dev_id" to deviceId.toString(),
            "hash" to CollectionUtils.hash(deviceId, secret)
        )
        val url = ApnRequest(
            scheme = "https",
            host = "ws.login.example",
            path = path,
            query = query
        )
        // The LabelFormatter renders the whole request into the returned string.
        return urlRepository.toLabel(url)
    }
}
