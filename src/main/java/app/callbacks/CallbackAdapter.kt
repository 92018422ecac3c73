/*
 * Bundles several unrelated callback roles into one class whose behavior is fixed when it is
 * built, by the kind code. apply turns the b value of a c_2 into a Long. b checks the calling
 * looper against impl.d.looper for a connected controller. g applies system-bar insets to a screen
 * holding an epoxy recycler view by setting its top margin and the root view's bottom margin. The
 * companion holds static helpers for code mapping, string building and map filling that touch no
 * instance state.
 */
package app.callbacks

import android.app.PendingIntent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import c0.d0_2
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.gms.internal.ads.zzgpt
import it.garsatix.radiodeejay.R
import app.util.ResourceUtils
import java.util.HashMap
import J1.c_2
import V1.O_2

class CallbackAdapter(val kind: Int) :
    T5.e_2<c_2, Long>,
    N0.q_2.a_2<U0.b_2>,
    V1.Z_2.a_2,
    W0.h_2.b_2,
    c0.s_2 {

    /**
     * This constructor and the next two discard every argument and keep only a kind code: 2 here,
     * 4 for the PendingIntent form and 3 for the timed form.
     */
    constructor(index: Int, eventTime: U0.b_2.a_2, flag: Boolean) : this(2)

    constructor(index: Int, intent: PendingIntent) : this(4)

    constructor(eventTime: U0.b_2.a_2, timeMs: Long) : this(3)

    override fun apply(t: c_2): Long {
        val v = t.b
        // An unset time counts as zero
        return if (v == -9223372036854775807L) 0L else v
    }

    companion object {
        @JvmStatic
        fun mapCode(i: Int): Int = when (i) {
            2 -> 2
            1 -> 1
            3 -> 3
            4 -> 4
            else -> throw NullPointerException()
        }

        /**
         * Plain Int addition, so a sum past Int.MAX_VALUE wraps to a negative number.
         */
        @JvmStatic fun addOffsets(base: Int, a: Int, b: Int, c: Int): Int =
            zzgpt.zzE(base) + a + b + c

        /**
         * The number goes after the text: appendInt(5, "x") gives "x5".
         */
        @JvmStatic fun appendInt(n: Int, s: String): String = s + n

        @JvmStatic fun concatStrings(prefix: String, suffix: String): String = prefix + suffix

        /**
         * The caller's builder is changed in place, so its earlier content appears in the result:
         * a builder holding "a" with 3 and "s" returns "a3s" and keeps it. The same holds for
         * appendBoolAndText.
         */
        @JvmStatic fun appendLongAndText(
            sb: StringBuilder, value: Long, text: String
        ): String = sb.append(value).append(text).toString()

        @JvmStatic fun appendBoolAndText(
            sb: StringBuilder, flag: Boolean, text: String
        ): String = sb.append(flag).append(text).toString()

        /**
         * key2 is written second, so when both keys are equal value2 replaces value1.
         */
        @JvmStatic fun putBoth(
            map: HashMap<String, Int?>,
            key1: String, value1: Int?,
            value2: Int, key2: String
        ) {
            map[key1] = value1
            map[key2] = value2
        }
    }

    override fun b(controller: O_2) {
        // A disconnected controller skips the looper check entirely.
        if (!controller.isConnected()) {
            return
        }
        val impl = controller.D()
        // Must be called on the controller's own looper
        N0.a_2.h(Looper.myLooper() === impl.d.looper)
    }

    override fun invoke(listener: U0.b_2) {
        // Neither event needs any work here
        when (kind) {
            2 -> Unit
            else -> Unit
        }
    }

    override fun g(
        v: View,
        insets: d0_2
    ): d0_2 {
        val epoxyRecyclerView = v.findViewById<EpoxyRecyclerView>(R.id.epoxy_recycler_view)
        val epoxyRecyclerViewLayoutParams = (epoxyRecyclerView.layoutParams as? ConstraintLayout.LayoutParams)
        val insetsImpl = insets.a
        // 7 selects the system bars
        epoxyRecyclerViewLayoutParams?.topMargin = ResourceUtils.dimenToPx(R.dimen.action_bar_height_large) + insetsImpl.f(7).b
        // The params are set again so the view takes the new margin; this is skipped when the cast
        // failed, because no margin was set.
        if (epoxyRecyclerViewLayoutParams != null) epoxyRecyclerView.layoutParams = epoxyRecyclerViewLayoutParams
        val fragmentDeviceProfileIncompatibleLayoutParams = (v.layoutParams as? FrameLayout.LayoutParams)
        // Set only when the root's params are FrameLayout params.
        fragmentDeviceProfileIncompatibleLayoutParams?.bottomMargin = insetsImpl.f(7).d
        if (fragmentDeviceProfileIncompatibleLayoutParams != null) v.layoutParams = fragmentDeviceProfileIncompatibleLayoutParams
        // The incoming insets are not returned; the shared value d0_2.b is returned instead.
        return d0_2.b
    }

    override fun release() {}
}
