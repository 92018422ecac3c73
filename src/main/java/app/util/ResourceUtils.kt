/*
 * Resource lookups and a duration formatter that read from the application-wide
 * DJApplication.instance, so callers need no Context. Each helper also has an Int receiver form.
 * Each receiver form has its own JvmName because its JVM signature would otherwise clash with the
 * top-level function of the same name.
 */
package app.util

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import it.garsatix.radiodeejay.presentation.DJApplication

fun getDimensionPixelSize(dimenResId: Int): Int = DJApplication.instance.resources.getDimensionPixelSize(dimenResId)

/**
 * A duration of zero or less renders as "-". Otherwise the seconds are split into zero-padded
 * hours, minutes and seconds: 3725 gives 1 h with 125 s left, then 2 min and 5 s, so "01:02:05".
 * Hours are not capped, so 360000 gives "100:00:00".
 */
fun formatSeconds(seconds: Int): String {
    if (seconds <= 0) {
        return "-"
    }
    val hours = seconds / 3600
    val remainingSeconds = seconds - hours * 3600
    val minutes = remainingSeconds / 60
    val remainingSeconds2 = remainingSeconds - minutes * 60
    return "${hours.toString().padStart(2, '0')}:${minutes.toString().padStart(2, '0')}:${remainingSeconds2.toString().padStart(2, '0')}"
}

fun getColor(colorResId: Int): Int = ContextCompat.getColor(DJApplication.instance, colorResId)

fun getDrawable(drawableResId: Int): Drawable? = ContextCompat.getDrawable(DJApplication.instance, drawableResId)

/**
 * Passes the application context to the app.ui.util overload, and the spread operator passes
 * formatArgs on as separate arguments rather than as one array.
 */
fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any): String =
    app.ui.util.getFormattedString(id, DJApplication.instance, *formatArgs)

fun getColorStateList(@ColorRes id: Int): ColorStateList? = ContextCompat.getColorStateList(DJApplication.instance, id)

// Receiver forms of the helpers above, for call sites written as R.dimen.x.getDimensionPixelSize(),
// duration.formatSeconds() or R.string.x.getFormattedString(args).
@JvmName("dimensionPixelSizeOf")
fun Int.getDimensionPixelSize(): Int = getDimensionPixelSize(dimenResId = this)

@JvmName("formatSecondsOf")
fun Int.formatSeconds(): String = formatSeconds(seconds = this)

@JvmName("formattedStringOf")
fun Int.getFormattedString(vararg formatArgs: Any): String =
    app.ui.util.getFormattedString(this, DJApplication.instance, *formatArgs)

@JvmName("colorOf")
fun Int.getColor(): Int = getColor(colorResId = this)

@JvmName("colorStateListOf")
fun Int.getColorStateList(): ColorStateList? = getColorStateList(id = this)

@JvmName("drawableOf")
fun Int.getDrawable(): Drawable? = getDrawable(drawableResId = this)
