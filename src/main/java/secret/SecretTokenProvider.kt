package secret

import domain.security.SecretKeyType

/**
 * The shared secrets the account requests are signed with. The real values are not part of this
 * tree (like the back-office hash secret, they stand as placeholders) and stay the same for a run.
 */
class SecretTokenProvider {

    private val secrets = mapOf(
        SecretKeyType.APN to "APN_HASH_SECRET_PLACEHOLDER",
        SecretKeyType.LAMBDA to "LAMBDA_JWT_SECRET_PLACEHOLDER",
    )

    fun keyFor(type: SecretKeyType): String = secrets.getValue(type)
}
