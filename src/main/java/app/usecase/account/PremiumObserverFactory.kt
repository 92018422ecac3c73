/*
 * Each invoke wraps the current setup-state flow in a new PremiumObserverUCImpl. APN availability
 * is read straight from ApnGatewayRepository.isReady.
 */
package app.usecase.account

import app.apn.ApnGatewayRepository
import app.setup.port.SetupGateway
import usecases.PremiumObserverUseCase

internal class PremiumObserverFactory(
    private val userAuthRepository: SetupGateway,
    private val apnGatewayRepository: ApnGatewayRepository
) : PremiumObserverUseCase {

    override fun invoke(): PremiumObserverUCImpl {
        return PremiumObserverUCImpl(userAuthRepository.observeSetupState())
    }

    override fun isApnEnabled(): Boolean {
        return apnGatewayRepository.isReady()
    }
}
