package app.database.entity

sealed class UserState {

    /**
     * All fields are required and non-null; isPremium has no default value.
     */
    data class UserEntity(
        val provider: String,
        val gigyaId: String,
        val firebaseUid: String,
        val firebaseAuthProvider: String,
        val email: String,
        val isPremium: Boolean
    ) : UserState()

}
