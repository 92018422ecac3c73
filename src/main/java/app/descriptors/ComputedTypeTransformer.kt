/*
 * Declares a hook that may replace a type computed for a class; IdentityTypeTransformer returns
 * the given type unchanged.
 */
package app.descriptors

import names.ClassId
import types.DefaultType

interface ComputedTypeTransformer {

    fun transformComputedType(classId: ClassId, computedType: DefaultType): DefaultType

    object IdentityTypeTransformer: ComputedTypeTransformer {
        override fun transformComputedType(classId: ClassId, computedType: DefaultType) = computedType
    }
}
