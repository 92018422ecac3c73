package app.profile

import app.auth.model.UserAccount
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileVM

internal suspend fun ProfileVM.loadUser(): UserAccount {
    // Every call goes through auth.signIn and returns its account.
    val signIn = auth.signIn()
    return signIn
}
