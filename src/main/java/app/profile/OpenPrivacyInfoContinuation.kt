/*
 * Opens the privacy info link read from the remote config with an ACTION_VIEW intent.
 */
package app.profile

import android.content.Intent
import android.net.Uri
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileFragment

internal suspend fun ProfileFragment.openPrivacyInfo() {
    val privacyInfo: RemoteConfig.Privacy? = tracker.getPrivacyInfo()
    val privacyLink = privacyInfo?.infoPrivacy.orEmpty()
    val privacyIntent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyLink))
    // Nothing starts when the fragment has no context, such as after it is detached.
    context?.startActivity(privacyIntent)
}
