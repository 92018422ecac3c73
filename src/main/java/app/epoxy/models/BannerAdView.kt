package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig
import X3.g_2
import Y3.a_2
import Y3.b_2

class BannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    lateinit var adManagerView: b_2
    var adRequest: a_2? = null
    var adRequestSent = false

    lateinit var fallback: CharSequence

    fun applyAdSizes(value: List<RemoteConfig.Advertising.Banner.BannerSize>) {
        // Sizes are set only while the ad view has none, so a later adSize leaves this view
        // unchanged.
        if (adManagerView.adSizes == null) {
            if (value.isNotEmpty()) {
                adManagerView.setAdSizes(*value.map { g_2(it.width, it.height) }.toTypedArray())
            } else {
                adManagerView.setAdSize(g_2.h)
            }
        }
    }

    fun afterPropsSet() {
        adRequest?.let {
            // adRequestSent passes the request to adManagerView at most once per view, however
            // often props are set.
            if (!adRequestSent) {
                adManagerView.b(it)
                adRequestSent = true
            }
        }
    }
}
