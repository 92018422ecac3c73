/*
 * Declares an AuthDataSource that keeps the APN gateway repository and the setup gateway as
 * properties, while its other constructor arguments are plain parameters that are not stored after
 * construction.
 */
package app.auth.usecase

import app.apn.ApnGatewayRepository
import app.config2.PackageNameResolver
import app.connectivity.ConnectivityMonitor
import app.holder.AppRepoHolder
import app.holder.DeviceTypeRepoHolder
import app.setup.port.SetupGateway
import secret.SecretTokenProvider
import login.AuthDataSource

class ApnAuthDataSource(
    private val apnRepo: ApnGatewayRepository,
    getDeviceIdUC: AppRepoHolder,
    getSecretId: SecretTokenProvider,
    getDeviceTypeUC: DeviceTypeRepoHolder,
    getConnectionTypeAsStringUC: ConnectivityMonitor,
    private val userAuthRepository: SetupGateway,
    buildConfigRepository: PackageNameResolver
) : AuthDataSource
