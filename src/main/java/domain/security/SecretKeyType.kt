package domain.security

/**
 * Which shared secret a request is signed with: APN for the account gateway (login, device
 * binding, APN links), LAMBDA for the custom-token JWT check.
 */
enum class SecretKeyType {
    APN,
    LAMBDA,
}
