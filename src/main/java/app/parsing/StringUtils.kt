/*
 * Masks strings for display and forwards a playlist search with one optional argument.
 */
package app.parsing

import app.audio.usecase.SearchAudiosByPlaylistIdUseCase

import it.android.gedi.onepodcast.domain.enumm.SortType

class StringUtils {

    companion object {
        @JvmField
        var instance: StringUtils? = null

        /** Keeps at most the first and last two characters and replaces the rest with dots. */
        @JvmStatic
        fun mask(address: String?): String? {
            if (address == null) return null
            val left: String
            val right: String
            // Examples: "ab" gives "..", "abcd" gives "a..d" and "abcdefg" gives "ab...fg"; three
            // to five characters keep only one character at each end, and an empty string stays
            // empty.
            when {
                address.length <= 2 -> {
                    right = ".".repeat(address.length);
                    return right
                }

                address.length <= 5 -> {
                    return address.first() + ".".repeat(address.length - 2) + address.last()
                }

                else -> {
                    left = address.take(2);
                    right = address.takeLast(2);
                    return left + ".".repeat(address.length - 4) + right
                }
            }
        }

        @JvmStatic
        suspend fun meld(
            p0: SearchAudiosByPlaylistIdUseCase,
            p1: Long,
            p2: SortType,
            p3: String?,
            p4: Int,
            p5: Int
        ): Any? {
            // Bit 4 of p5 replaces p3 with null; no other bit of p5 is read.
            return p0.searchByPlaylistId(
                p1,
                p2,
                if ((p5 and 4) != 0) null else p3,
                p4
            )
        }
    }


}
