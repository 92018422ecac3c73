/*
 * Maps each kind of audio icon to a drawable resource id through one shared iconRes property;
 * TertiaryAudioIcon, DefaultAudioIcon and FallbackAudioIcon all resolve to the same drawable.
 */
package app.media

import it.garsatix.radiodeejay.R

sealed class AudioTypeIcon {
    abstract val iconRes: Int

    object PrimaryAudioIcon : AudioTypeIcon() {
        override val iconRes: Int = R.drawable.ic_logo_linear_full_color
    }

    object SecondaryAudioIcon : AudioTypeIcon() {
        override val iconRes: Int = R.drawable.ic_claps_cammelli
    }

    object TertiaryAudioIcon : AudioTypeIcon() {
        override val iconRes: Int = R.drawable.ic_dcm_base
    }

    object QuaternaryAudioIcon : AudioTypeIcon() {
        override val iconRes: Int = R.drawable.ic_garsatix_fusion
    }

    object DefaultAudioIcon : AudioTypeIcon() {
        override val iconRes: Int = R.drawable.ic_dcm_base
    }

    object FallbackAudioIcon : AudioTypeIcon() {
        override val iconRes: Int = R.drawable.ic_dcm_base
    }

    object NoAudioIcon : AudioTypeIcon() {
        /**
         * -1 names no resource, so loading it as a drawable throws; IconDrawableFunction turns
         * that into a null bitmap.
         */
        override val iconRes: Int = -1
    }
}
