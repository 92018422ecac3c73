/*
 * Holds optional image strings keyed by pixel size and resolves them through chained fallback
 * getters. Square getters climb from smaller to larger sizes and end at fallback, rectangular
 * getters climb toward 1200x675 and then fallback, and the cover tries 800x1200 first.
 */
package it.android.gedi.onepodcast.domain.model.content

import app.util.isNotNull
import kotlinx.serialization.Serializable

@Serializable
data class Images(
	val fallback: String? = null,
	val size150x150: String? = null,
	val size160x160: String? = null,
	val size200x200: String? = null,
	val size242x242: String? = null,
	val size300x300: String? = null,
	val size320x320: String? = null,
	val size390x390: String? = null,
	val size640x640: String? = null,
	val size800x800: String? = null,
	val size1200x1200: String? = null,
	val size640x360: String? = null,
	val size800x450: String? = null,
	val size1200x675: String? = null,
	val size800x1200: String? = null,
): java.io.Serializable {
	/**
	 * True when any square size or fallback is set, because extraSmallOrFallback chains through
	 * every square getter; rectangular and 800x1200 values alone leave it false.
	 */
	val hasAtLeastOneImage: Boolean get() = extraSmallOrFallback.isNotNull()

	val coverApp: String? get() = size800x1200
	val coverAppOrFallback: String? get() = coverApp ?: extraLargeOrFallback
	val extraLargeOrFallback: String? get() = xl ?: fallback
	/**
	 * Example: with only size640x640 set, xs, s and m are null, so l returns 640x640.
	 */
	val extraSmallOrFallback: String? get() = xs ?: smallOrFallback
	val l: String? get() = size640x640 ?: size800x800
	val largeOrFallback: String? get() = l ?: extraLargeOrFallback
	val m: String? get() = size300x300 ?: size320x320 ?: size390x390
	val mediumOrFallback: String? get() = m ?: largeOrFallback
	val rectExtraLargeOrFallback: String? get() = rectXl ?: fallback
	val rectL: String? get() = size800x450 ?: size1200x675
	val rectLargeOrFallback: String? get() = rectL ?: rectExtraLargeOrFallback
	val rectM: String? get() = size640x360 ?: size800x450
	/**
	 * Example: with only size1200x675 set, rectM is null and rectL returns it.
	 */
	val rectMediumOrFallback: String? get() = rectM ?: rectLargeOrFallback
	val rectXl: String? get() = size1200x675
	val s: String? get() = size200x200 ?: size242x242
	val smallOrFallback: String? get() = s ?: mediumOrFallback
	val xl: String? get() = size1200x1200
	val xs: String? get() = size150x150 ?: size160x160

	/**
	 * Prints only the flag, not the image strings.
	 */
	override fun toString(): String {
		return "Images(hasAtLeastOneImage=$hasAtLeastOneImage)"
	}
}
