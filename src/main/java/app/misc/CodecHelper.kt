/*
 * Collects unrelated callback and helper code in one class; several of its interface methods only
 * cast or return fixed values. The most involved path is a, which ranks a media codec by name:
 * platform software codecs rank highest, and one MTK raw audio decoder is excluded while W.a_5 is
 * below 26. Other methods read the app's minimum SDK as text, choose an id or a fallback key for a
 * container, build a one-element m1.m_2 array, delegate span sizing to GenresController and pass a
 * message to a logger. The companion holds static hash and string-building helpers.
 */
package app.misc

import N0.L_2
import N0.W
import U5.T_2
import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.android.gms.internal.pal.zzach
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import it.garsatix.radiodeejay.presentation.ui.podcast.genres.GenresController

class CodecHelper : b1.t_2.f_2<Any>, R0.f_2, N0.q_2.b_2<Any>, m1.p_2, N0.q_2.a_2<Any>, Continuation<Any?, Any?>, Th.a_2.b_2, l7.e_2.a_2, com.airbnb.epoxy.w_2.b_2 {
    /**
     * Fixed at construction to the given value, or to 4 and 5 by the two event-time constructors.
     */
    @JvmField
    public val kind: Int

    public constructor(kind: Int) : super() {
        this.kind = kind
    }

    public constructor(eventTime: U0.b_2.a_2, value: Int) : super() {
        this.kind = 4
    }

    public constructor(eventTime: U0.b_2.a_2, extra: K0.G_2.a_2) : super() {
        this.kind = 5
    }

    // Platform software codecs score highest; the raw MTK audio decoder is ruled out before API 26.
    override fun a(mediaCodecInfo: Any): Int {
        // Worked example: "c2.android.aac.decoder" scores 1; "OMX.MTK.AUDIO.DECODER.RAW" scores -1
        // while W.a_5 is below 26 and 0 otherwise; any other name scores 0.
        val name: String = (mediaCodecInfo as b1.l_2).a
        var isSoftwareCodec: Boolean = false
        // The prefix checks are case-sensitive, so a name starting "omx.google" does not count as
        // a software codec.
        if (name.startsWith("OMX.google")) {
            isSoftwareCodec = true
        } else if (name.startsWith("c2.android")) {
            isSoftwareCodec = true
        }

        val score: Int
        if (!isSoftwareCodec) {
            var isBrokenRawDecoder: Boolean = false
            if (W.a_5 < 26) {
                // This is an exact, case-sensitive comparison with the full decoder name.
                if (name == "OMX.MTK.AUDIO.DECODER.RAW") {
                    isBrokenRawDecoder = true
                }
            }

            score = if (isBrokenRawDecoder) -1 else 0
        } else {
            score = 1
        }

        return score
    }

    override fun b(listener: Any, flags: K0.p_2) {
        listener as U0.b_2
    }

    public override fun c(context: Context): String {
        val applicationInfo: ApplicationInfo? = context.getApplicationInfo()
        var minSdk: String
        // Missing application info gives an empty string rather than null.
        if (applicationInfo != null) {
            minSdk = applicationInfo.minSdkVersion.toString()
        } else {
            minSdk = ""
        }

        return minSdk
    }

    override fun d(container: Q0.l_2): String {
        val id: String? = container.h
        var key: String
        // container.h wins when present; otherwise the key is the text form of container.a.
        if (id != null) {
            key = id
        } else {
            key = container.a.toString()
        }

        return key
    }

    public override fun e(): Array<m1.m_2> {
        val parserFactory: J1.q_2.a_2 = J1.q_2.a_2.a
        val timestampAdjuster: L_2 = L_2(0L)
        val listHolder: U5.A_2.b_2 = U5.A_2.b
        val emptyList: T_2 = T_2.e
        val payloadReaderFactory: S1.g_2 = S1.g_2(0, emptyList)
        return arrayOf<m1.m_2>(S1.E_2(1, 1, parserFactory, timestampAdjuster, payloadReaderFactory))
    }

    override fun f(viewType: Int, totalSpanCount: Int, position: Int): Int {
        // Forwards the three arguments unchanged and returns GenresController's span size.
        return GenresController.headerSpanSize(viewType, totalSpanCount, position)
    }

    public override fun g(message: String) {
        val logger: gi.a_2.a_3 = gi.a_2.a
        // j is called with "NETWORK" on the same logger before the message is passed to a.
        logger.j("NETWORK")
        logger.a(message)
    }

    public override fun invoke(listener: Any) {
        listener as U0.b_2
    }

    public override fun then(task: Task<Any?>): Any? {
        // Returns -1 whatever the task's outcome, without reading its result.
        return -1
    }

    companion object {
        @JvmStatic
        fun hashCombine(value: Int, addend: Int, multiplier: Int): Int {
            // An Int's hashCode is the value itself, so (3, 5, 31) gives (3 + 5) * 31 = 248; large
            // products wrap around on overflow.
            return (value.hashCode() + addend) * multiplier
        }

        @JvmStatic
        fun combineHashes(hashOne: Int, hashtwo: Int, hashthree: Int, hashfour: Int): Int {
            // Only hashOne goes through zzach.zzA; the other three are added as given, and Int
            // overflow wraps.
            return zzach.zzA(hashOne) + hashtwo + hashthree + hashfour
        }

        @JvmStatic
        fun concatWithFragment(prefix: String, fragment: androidx.fragment.app.j_2?, suffix: String): String {
            val builder = StringBuilder()
            // A null fragment is appended as the text "null", so ("a", null, "b") gives "anullb".
            return builder.append(prefix).append(fragment).append(suffix).toString()
        }

        @JvmStatic
        fun appendBoth(builder: StringBuilder, first: String, second: String): String {
            builder.append(first)
            builder.append(second)
            // Mutates the caller's builder and returns its whole content, including anything it
            // held before.
            return builder.toString()
        }

        @JvmStatic
        fun buildDescription(number: Int, first: String, second: String, third: String, fourth: String): StringBuilder {
            // The number goes between third and fourth, so (7, "a", "b", "c", "d") builds "abc7d";
            // the builder itself is returned so callers can keep appending.
            return StringBuilder(first).append(second).append(third).append(number).append(fourth)
        }
    }
}
