/*
 * Opens the accessibility info link from the remote config with an ACTION_VIEW intent.
 */
package app.profile

import android.content.Intent
import android.net.Uri
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileFragment

internal suspend fun ProfileFragment.openAccessibilityInfo() {
    val accessibilityInfo: RemoteConfig.Accessibility? = tracker.getAccessibilityInfo()
    // A missing config or link falls back through orEmpty; when the fragment is detached, context
    // is null and nothing starts.
    val accessibilityLink = accessibilityInfo?.infoAccessibility.orEmpty()
    val accessibilityIntent = Intent(Intent.ACTION_VIEW, Uri.parse(accessibilityLink))
    context?.startActivity(accessibilityIntent)
}
