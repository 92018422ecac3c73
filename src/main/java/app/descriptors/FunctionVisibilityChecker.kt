/*
 * Declares a per-class filter over function descriptors. AllowAllFunctionsChecker accepts every
 * function, and PlatformDependentFunctionChecker rejects those carrying the platform-dependent
 * annotation.
 */
package app.descriptors

import callables.FunctionDescriptor
import descriptors.ClassDescriptor

interface FunctionVisibilityChecker {
    fun isAllowed(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean

    object AllowAllFunctionsChecker: FunctionVisibilityChecker {
        override fun isAllowed(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor) = true
    }

    object PlatformDependentFunctionChecker: FunctionVisibilityChecker {
        override fun isAllowed(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean {
            // A function is excluded only when its annotations include PLATFORM_DEPENDENT_FQ_NAME;
            // the class argument is ignored.
            return !functionDescriptor.annotations.hasAnnotation(PlatformDependentNames.PLATFORM_DEPENDENT_FQ_NAME)
        }
    }
}
