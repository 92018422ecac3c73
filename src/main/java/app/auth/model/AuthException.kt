/*
 * Models authentication failures as a closed set of six kinds, each with a message and an optional
 * numeric code. Because the constructor is private, only the nested classes can create instances.
 * That lets the when in toString cover every case without an else branch.
 */
package app.auth.model

sealed class AuthException private constructor(val code: Int?, val message: String) {
    class Generic(message: String, code: Int) :
        AuthException(code = code, message = message)

    class InvalidLoginIdOrPassword(code: Int?, message: String) :
        AuthException(code = code, message = message)

    class MissingRequiredField(code: Int?, message: String) :
        AuthException(code = code, message = message)

    class InvalidAccount(code: Int?, message: String) : AuthException(code = code, message = message)

    /**
     * PostAuth never carries a code; it is always null.
     */
    class PostAuth(message: String) : AuthException(null, message = message)
    class TooManyBinds(code: Int?, message: String) : AuthException(code = code, message = message)

    final override fun toString(): String {
        /**
         * InvalidAccount and TooManyBinds leave the code out of their text.
         */
        val instance = when (this) {
            is InvalidLoginIdOrPassword -> "InvalidLoginIdOrPassword(message=$message, code=$code)"
            is MissingRequiredField -> "MissingRequiredField(message=$message, code=$code)"
            is InvalidAccount -> "InvalidAccount(message=$message)"
            is PostAuth -> "PostAuth(message=$message)"
            is Generic -> "Generic(message=$message, code=$code)"
            is TooManyBinds -> "TooManyBinds(message=$message)"
        }
        return "AuthException.$instance"
    }
}
