package image

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.RequestListener

/**
 * The listener a header's artwork is loaded with (bindings pass it to loadImage): it tints the
 * status bar and toolbar after the loaded image's colour.
 */
interface ImageTint : RequestListener<Drawable>
