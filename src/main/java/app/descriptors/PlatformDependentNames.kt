/*
 * Holds the fully qualified annotation name that PlatformDependentFunctionChecker looks for on
 * functions.
 */
package app.descriptors

import names.FqName

object PlatformDependentNames {
    val PLATFORM_DEPENDENT_FQ_NAME = FqName("kotlin.internal.PlatformDependent")
}
