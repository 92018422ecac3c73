package ui

import A3.h_2
import C3.a_2
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import i3.g_2
import imageloader.GlideRequest
import imageloader.GlideRequests
import r3.i_2
import r3.k_2
import r3.m_2
import t3.e_2
import transformation.CornerRadiusTransformation

@Suppress("LongParameterList")
@SuppressLint("CheckResult")
fun ImageView.loadImage(
    src: String?,
    bitmap: Bitmap?,
    withTransition: Boolean,
    fitCenter: Boolean,
    colorFilter: h_2?,
    isRoundCorners: Boolean
) {
    // One transition factory is shared by whichever branch builds the request.
    val transitionFactory = a_2()
    val requests = Glide.with(context) as GlideRequests
    // A non-null src takes precedence; bitmap is used only when src is null.
    val request: GlideRequest<Drawable> = if (src != null) {
        val source = requests.load(src)
        val options = e_2()
        options.a = transitionFactory
        source.Y(options)
    } else if (bitmap != null) {
        val source = requests.m().load(bitmap) as GlideRequest<Drawable>
        val options = e_2()
        options.a = transitionFactory
        source.Y(options)
    } else {
        val source = requests.m().R() as GlideRequest<Drawable>
        val options = e_2()
        options.a = transitionFactory
        source.Y(options)
    }

    if (isRoundCorners) {
        // The radius of 5 is fixed for every rounded image.
        request.E(g_2(CornerRadiusTransformation(5), i_2()), true)
    }

    if (withTransition) {
        request.H(m_2.b, k_2())
    }

    if (fitCenter) {
        request.Z()
    }

    if (colorFilter != null) {
        request.Q(colorFilter)
    }
    // All optional settings must be applied before this call starts the load.
    request.into(this)
}
