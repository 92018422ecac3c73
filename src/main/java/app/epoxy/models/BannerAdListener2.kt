/*
 * Reacts to the load result of a BannerAdView's ad: a loaded ad shows the ad view, while a failed
 * one hides it and, when the view has a non-empty fallback, adds an image loaded from that
 * fallback, with the banner's height set to the tallest configured ad height.
 */
package app.epoxy.models

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import ui.loadImage
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class BannerAdListener2(val adView: BannerAdView) : AdListener() {
    override fun onAdLoaded() {
        adView.adManagerView.visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        adView.adManagerView.visibility = View.GONE
        if (adView.fallback.isNotEmpty()) {
            val imageView = ImageView(adView.rootView.context)
            // Tallest configured ad size in dp, 100 when none is set
            val fontSize = (adView.adManagerView.adSizes?.maxByOrNull { it.height }?.height ?: 100)
            // applyDimension turns dp into pixels with the system display metrics: 250 dp at
            // density 2.0 gives 500 px, and toInt truncates any fraction.
            val pixel = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                fontSize.toFloat(),
                Resources.getSystem().displayMetrics
            ).toInt()
            // The banner gets a fixed height because the image inside it only wraps its content;
            // the params object is assigned back so the new height is applied.
            val layoutParams = adView.layoutParams
            layoutParams.height = pixel
            adView.layoutParams = layoutParams
            imageView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            imageView.loadImage(adView.fallback.toString(), null, false, false, null, false)
            adView.addView(imageView)
        }
    }
}
