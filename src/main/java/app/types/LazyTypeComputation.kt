/*
 * Defers the call to context.d.b until invoked as a no-argument function; nothing is cached, so
 * every invoke repeats the work.
 */
package app.types

import Ag.j_2
import ah.g0_2
import kg.d0_2
import kotlin.jvm.functions.Function0
import app.types.d_2

internal class LazyTypeComputation(
    private val context: d_2,
    private val boundTypeParameter: d0_2,
    private val attrs: JavaTypeAttributes,
    private val owner: g0_2,
    private val javaClass: j_2
) : Function0<Any?> {
    override fun invoke(): Any? {
        val defaultType = owner.w()?.z()
        // The second copy keeps the first copy's defaultType, which is null when owner.w() returns
        // null.
        val attributes = attrs.copy(defaultType = defaultType).copy(isRaw = javaClass.s())
        return context.d.b(boundTypeParameter, attributes)
    }
}
