/*
 * A LinearLayout around an AdManagerAdView that keeps the ad request, a sent flag and the fallback
 * text. FullRowAdViewModel fills these during bind and calls afterPropsSet after binding, so the
 * ad is requested at most once per view.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

class BannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    lateinit var adManagerView: AdManagerAdView
    var adRequest: AdManagerAdRequest? = null
    var adRequestSent = false

    lateinit var fallback: CharSequence

    fun applyAdSizes(value: List<RemoteConfig.Advertising.Banner.BannerSize>) {
        // Sizes are set only while the ad view has none, so later lists are ignored; an empty list
        // gives SMART_BANNER instead.
        if (adManagerView.adSizes == null) {
            if (value.isNotEmpty()) {
                adManagerView.setAdSizes(*value.map { AdSize(it.width, it.height) }.toTypedArray())
            } else {
                adManagerView.setAdSize(AdSize.SMART_BANNER)
            }
        }
    }

    fun afterPropsSet() {
        adRequest?.let {
            // The flag keeps a rebind from loading again; a null request sends nothing and leaves
            // the flag false.
            if (!adRequestSent) {
                adManagerView.loadAd(it)
                adRequestSent = true
            }
        }
    }
}
