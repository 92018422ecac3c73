package session

import app.auth.model.UserAuth

/**
 * A stored user counts as logged in once Firebase gave it a uid (the Gigya account alone is not
 * enough for the back office).
 */
fun UserAuth.isLogged(): Boolean = gigyaId.isNotEmpty() && firebaseUid.isNotEmpty()
