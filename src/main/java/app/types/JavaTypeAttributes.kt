/*
 * Holds type attributes as an immutable value whose equals and hashCode both ignore
 * visitedTypeParameters, so the two stay consistent.
 */
package app.types

import ah.N_2
import ah.t0_2
import kg.d0_2
import app.types.b_2

public data class JavaTypeAttributes(
    val howThisTypeIsUsed: t0_2,
    val flexibility: b_2 = b_2.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,

    val visitedTypeParameters: Set<d0_2>? = null,
    val defaultType: N_2? = null
) {
    /**
     * Returns a new instance and leaves the receiver unchanged.
     */
    public fun withFlexibility(flexibility: b_2) = copy(flexibility = flexibility)

    // visitedTypeParameters takes no part in equality or the hash code
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) return false
        return other.defaultType == defaultType &&
            other.howThisTypeIsUsed == howThisTypeIsUsed &&
            other.flexibility == flexibility &&
            other.isRaw == isRaw &&
            other.isForAnnotationParameter == isForAnnotationParameter
    }

    override fun hashCode(): Int {
        var result = defaultType?.hashCode() ?: 0
        // Each step works out to result = 32 * result + field hash, wrapping on Int overflow; e.g.
        // null defaultType, hashes 1 and 2, isRaw true, the other flag false gives 0, 1, 34, 1089,
        // 34848.
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }
}
