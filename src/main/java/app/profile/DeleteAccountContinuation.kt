/*
 * Fetches the account-deletion URL for ApnType.ACCOUNT_DELETION and navigates to the
 * privacy-policy screen with it.
 */
package app.profile

import app.apntype.ApnType
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileFragment

internal suspend fun ProfileFragment.deleteAccount() {
    val deleteAccountUrl = appService(ApnType.ACCOUNT_DELETION)
    val action = ProfileToPrivacyPolicyDirections(deleteAccountUrl)
    navigateSafe(action)
}
