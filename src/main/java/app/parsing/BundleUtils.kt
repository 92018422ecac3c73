/*
 * Combines an EventLogger, whose one method writes a debug line, with a companion of static
 * helpers that share no state. The helpers compare media-browse paging extras, check that an
 * argument is non-negative, find the last element of an integer progression, forward an audio
 * search with bitmask-chosen nulls, and copy an editor hint from an ancestor view.
 */
package app.parsing

import analytics.EventLogger

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView

import app.audio.usecase.SearchAudiosByProgramIdUseCase

import it.android.gedi.onepodcast.domain.enumm.SortType

import time.Clock

import util.Checks

import widget.HintProvider

open class BundleUtils : EventLogger {

    /**
     * The bundle is ignored; the message is written only when the tag is loggable at DEBUG, and no
     * throwable is attached.
     */
    override fun logSkippedEvent(bundle: Bundle?) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                "FirebaseCrashlytics",
                "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                null
            )
        }
    }

    companion object {

        @JvmStatic
        fun checkValue(bundle: Bundle?, bundle2: Bundle?): Boolean {
            // The same reference, including both null, counts as equal, so past this line at most
            // one side is null.
            if (bundle === bundle2) return true

            /* If the current is null, then only equal to hint if neither page nor page size were
    specified */
            if (bundle == null) {
                Checks.checkNotNull(bundle2)
                // A missing key reads as -1, so a hint with no paging keys equals a null current
                // bundle, while a hint with PAGE 2 does not.
                return bundle2!!.getInt(
                    "android.media.browse.extra.PAGE",
                    -1
                ) == -1 &&
                        bundle2.getInt(
                            "android.media.browse.extra.PAGE_SIZE",
                            -1
                        ) == -1
            }

            /* If the hint is null, then only equal to current if neither page nor pagesize were
    specified */
            if (bundle2 == null) {
                return bundle.getInt(
                    "android.media.browse.extra.PAGE",
                    -1
                ) == -1 &&
                        bundle.getInt(
                            "android.media.browse.extra.PAGE_SIZE",
                            -1
                        ) == -1
            }

            /* If neither are null, then we need to check to see if pageSize and Page are
    equal*/
            return bundle.getInt(
                "android.media.browse.extra.PAGE",
                -1
            ) ==
                    bundle2.getInt(
                        "android.media.browse.extra.PAGE",
                        -1
                    ) &&
                    bundle.getInt(
                        "android.media.browse.extra.PAGE_SIZE",
                        -1
                    ) ==
                    bundle2.getInt(
                        "android.media.browse.extra.PAGE_SIZE",
                        -1
                    )
        }

        @JvmStatic
        fun getKeyboardState(dueDt: Int, type: String?) {
            // require throws IllegalArgumentException; with type "count" and -1 the message is
            // "count cannot be negative but was: -1".
            require(dueDt >= 0) { "$type cannot be negative but was: $dueDt" }
        }

        /** Last element of the progression from [start] to [end] with the given [step]. */
        @JvmStatic
        fun getHoleNatural(start: Int, end: Int, step: Int): Int {
            // Both branches bring start and end modulo the step size into 0 until the step, so the
            // result lies on the progression and never passes end. Example: start 0, end 10, step
            // 3 gives 10%3 = 1 and 0%3 = 0, an offset of 1, and a result of 9 (0, 3, 6, 9).
            if (step > 0) {
                if (start < end) {
                    val i3 = end % step
                    val i4 = if (i3 < 0) i3 + step else i3
                    val i5 = start % step
                    val i6 = (i4 - (if (i5 < 0) i5 + step else i5)) % step
                    return end - (if (i6 < 0) i6 + step else i6)
                }
            } else {
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > end) {
                    val i3 = -step
                    val i4 = start % i3
                    val i5 = if (i4 < 0) i4 + i3 else i4
                    val i6 = end % i3
                    val i7 = (i5 - (if (i6 < 0) i6 + i3 else i6)) % i3
                    // Example: start 10, end 0, step -3 gives 10%3 = 1 and 0%3 = 0, an offset of
                    // 1, and a result of 1 (10, 7, 4, 1).
                    return (if (i7 < 0) i7 + i3 else i7) + end
                }
            }
            // An empty or one-element range (start >= end for a positive step, start <= end for a
            // negative one) yields end itself.
            return end
        }

        @JvmStatic
        suspend fun checkEvent(
            passportHead: SearchAudiosByProgramIdUseCase,
            view: Long,
            list: List<*>?,
            p2: Clock?,
            p3: Clock?,
            p4: Int,
            p5: Int?,
            p6: Int
        ): Any? {
            val type = SortType.ASC
            // Bits of p6 choose which arguments are dropped: 2 replaces the ASC sort with null, 8
            // nulls p2, 0x10 nulls p3 and 0x40 nulls p5, and the last flag is true only when 0x80
            // is clear. Example: p6 = 0x0A sends a null sort and a null p2.
            return passportHead.updateListener(
                view,
                if ((p6 and 2) != 0) null else type,
                list,
                if ((p6 and 8) != 0) null else p2,
                if ((p6 and 0x10) != 0) null else p3,
                p4,
                if ((p6 and 0x40) != 0) null else p5,
                (p6 and 0x80) == 0
            )
        }

        /** Takes the editor hint from the closest parent that provides one. */
        @JvmStatic
        fun applyHintFromParent(info: EditorInfo, connection: InputConnection?, view: TextView) {
            // Skipped when there is no input connection or a hint is already set, so an existing
            // hint is never overwritten.
            if (connection != null && info.hintText == null) {
                var parent: ViewParent? = view.parent
                // The walk stops at the first ancestor that is not a View, such as the view root,
                // and the hint is then left unset.
                while (parent is View) {
                    if (parent is HintProvider) {
                        info.hintText = parent.getHint()
                        return
                    }
                    parent = parent.parent
                }
            }
        }
    }



}
