package app.profile

import apn2.ApnUrlType
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileFragment

internal suspend fun ProfileFragment.deleteAccount() {
    // The delete-user page opens inside the privacy-policy screen.
    val deleteAccountUrl = buildApnUrlUC.buildApnUrl(ApnUrlType.DELETE_USER)
    val action = ProfileToPrivacyPolicyDirections(deleteAccountUrl)
    navigateSafe(action)
}
