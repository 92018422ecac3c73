/*
 * Loads an image into this ImageView with Glide. It uses the string source first, then the Bitmap,
 * and otherwise loads nothing. Every request cross-fades in, and optional flags then add shaping,
 * scaling and a listener before into() starts the load. Return values are ignored, so each step
 * relies on Glide updating the same builder.
 */
package ui

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

@Suppress("LongParameterList")
@SuppressLint("CheckResult")
fun ImageView.loadImage(
    src: String?,
    bitmap: Bitmap?,
    withTransition: Boolean,
    fitCenter: Boolean,
    colorFilter: RequestListener<Drawable>?,
    isRoundCorners: Boolean
) {
    // Turning cross-fade on makes the old drawable fade out while the new one fades in.
    val transitionFactory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
    val requests = Glide.with(context)
    val request: RequestBuilder<Drawable> = if (src != null) {
        val source = requests.load(src)
        val options = DrawableTransitionOptions()
        options.crossFade(transitionFactory)
        source.transition(options)
    } else if (bitmap != null) {
        val source = requests.asDrawable().load(bitmap) as RequestBuilder<Drawable>
        val options = DrawableTransitionOptions()
        options.crossFade(transitionFactory)
        source.transition(options)
    } else {
        val source = requests.asDrawable().load(null as Drawable?) as RequestBuilder<Drawable>
        val options = DrawableTransitionOptions()
        options.crossFade(transitionFactory)
        source.transition(options)
    }

    // If more than one shape flag is true, Glide keeps the transformation set last, so fitCenter
    // replaces circleCrop, which replaces the rounded corners.
    if (isRoundCorners) {
        request.transform(MultiTransformation(RoundedCorners(5), CenterCrop()))
    }

    // withTransition only switches on a circle crop; it has no effect on the cross-fade, which
    // every branch applies.
    if (withTransition) {
        request.circleCrop()
    }

    if (fitCenter) {
        request.fitCenter()
    }

    if (colorFilter != null) {
        request.listener(colorFilter)
    }
    request.into(this)
}
