/*
 * Sealed user state with a single subtype carrying account identifiers and a premium flag.
 */
package app.database.entity

sealed class UserState {

    data class UserEntity(
        @JvmField val provider: String,
        @JvmField val gigyaId: String,
        @JvmField val firebaseUid: String,
        @JvmField val firebaseAuthProvider: String,
        @JvmField val email: String,
        @JvmField val isPremium: Boolean
    ) : UserState()

}
