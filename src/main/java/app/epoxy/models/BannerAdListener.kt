/*
 * Reacts to banner load results for one AdBannerView. Success shows the banner. Failure hides it,
 * and when the fallback text is non-empty it gives the container a fixed height and adds an image
 * loaded from that text.
 */
package app.epoxy.models

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import ui.loadImage

class BannerAdListener(private val bannerView: AdBannerView) : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        bannerView.adView.visibility = View.GONE
        if (bannerView.fallback.isNotEmpty()) {
            val imageView = ImageView(bannerView.rootView.context)

            // Takes the tallest configured size in dp, or 100 when there are no sizes, and
            // converts it to pixels; for example, sizes of 50 and 250 on a density of 2.0 give
            // 500.
            val height = (bannerView.adView.adSizes?.maxByOrNull { it.height }?.height ?: 100).toFloat()
            val heightInDp =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, Resources.getSystem().displayMetrics).toInt()
            (bannerView.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams"))
                .apply { this.height = heightInDp }.also {
                    bannerView.layoutParams = it
                }
            imageView.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            imageView.loadImage(bannerView.fallback.toString(), null, false, false, null, false)

            bannerView.addView(imageView)
        }
    }

    override fun onAdLoaded() {
        bannerView.adView.visibility = View.VISIBLE
    }
}
