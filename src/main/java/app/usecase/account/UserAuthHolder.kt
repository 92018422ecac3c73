/*
 * Exposes a SetupGateway as a public read-only property and has no behaviour.
 */
package app.usecase.account

import app.setup.port.SetupGateway

class UserAuthHolder(
    val userAuthRepository: SetupGateway,
)
