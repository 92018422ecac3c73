/*
 * Creates a fresh inner AuthSession bound to the given AuthImpl on each call.
 */
package auth

class NewAuthSessionFactory(
    private val authImpl: AuthImpl,
) : () -> AuthImpl.AuthSession {

    override fun invoke(): AuthImpl.AuthSession {
        return authImpl.AuthSession()
    }
}
