package media

import K0.w_2

import V1.a0_2
import V1.p_2

import android.os.Bundle

/**
 * Merges the given extras into the existing params extras, if any,
 * then creates a result with the item, or an error result when there is no item.
 */
fun p_2<w_2>.mergeExtras(extras: Bundle): p_2<w_2> {
    // Keys in extras overwrite existing ones; the existing bundle is mutated, not copied.
    val mergedExtras = e?.a?.apply {
        putAll(extras)
    } ?: extras

    val options = a0_2.a_2(mergedExtras, false, false, false)
    return (this.c?.let {
        p_2.d(
            it,
            options
        )
    } ?: p_2.c(-1, null))
}
