/*
 * Wraps an ad manager banner in a vertical container and requests its ad at most once per view.
 * Sizes are applied only while the banner has none. load sends adRequest only when it is non-null
 * and no request has gone out yet, so rebinding a recycled view never reloads.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig.Advertising.Banner.BannerSize

class AdBannerView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    LinearLayout(context, attrs, defStyle) {

    lateinit var fallback: CharSequence

    var adRequest: AdManagerAdRequest? = null

    fun setAdSizes(value: List<BannerSize>) {
        // An empty list falls back to SMART_BANNER; once the banner has sizes, later calls change
        // nothing.
        if (adView.adSizes == null) {
            if (value.isNotEmpty()) {
                adView.setAdSizes(*value.map { AdSize(it.width, it.height) }.toTypedArray())
                return
            }
            adView.setAdSize(AdSize.SMART_BANNER)
        }
    }

    // Created and attached by FullRowAdMiddleViewModel.buildView.
    lateinit var adView: AdManagerAdView
    private var adRequested = false

    fun load() {
        adView.loadIfNeeded()
    }

    private fun AdManagerAdView.loadIfNeeded() {
        adRequest?.let { adRequest ->
            if (!adRequested) {
                loadAd(adRequest)
                adRequested = true
            }
        }
    }
}
