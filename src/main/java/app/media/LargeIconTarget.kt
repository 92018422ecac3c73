package app.media

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Target for Glide to load the large icon bitmap.
 *
 * @param descriptionAdapter The [MediaSessionNotifier.MediaSessionIconProvider] to manage bitmap delivery.
 */
class LargeIconTarget
    (
    private val descriptionAdapter: MediaSessionNotifier.MediaSessionIconProvider,
        private val deferred : Lazy<Bitmap>
) : CustomTarget<Bitmap>() {

    // Every loaded bitmap goes into the shared flow that LargeIconFetchLambda collects from.
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        descriptionAdapter.audioTypeFlow.value = resource
    }

    // Leaves the flow unchanged, so the last bitmap stays in place after a clear.
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    // On failure the fallback bitmap is posted. It is created lazily on the first failure and
    // reused after that.
    override fun onLoadFailed(errorDrawable: Drawable?) {
        descriptionAdapter.audioTypeFlow.value = deferred.value
    }
}
