package auth

/**
 * How a stored user signed in to Firebase; kept as text in the user row.
 */
object FirebaseAuthProviders {
    // Signed in with the custom token the JWT lambda gives for the Gigya account.
    const val CUSTOM_TOKEN = "custom_token"
}
