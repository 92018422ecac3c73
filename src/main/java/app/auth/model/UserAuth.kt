package app.auth.model

/**
 * As a data class, equality and hashCode cover all five fields.
 */
data class UserAuth(
    val gigyaId: String,
    val firebaseUid: String,
    val firebaseAuthProvider: String,
    val email: String,
    val authenticated: Boolean
) {
    // Prints only the hash code instead of the field values.
    override fun toString(): String = "UserAuth(${hashCode()})"
}
