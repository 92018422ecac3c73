/*
 * Declares class-descriptor lookups: a check for a visible name in a package, resolution of one
 * ClassId that may yield null, and listing a package's classes.
 */
package app.descriptors

import names.ClassId
import names.FqName
import names.Name
import descriptors.ClassDescriptor

interface ClassDescriptorResolver {
    fun hasVisibleName(pkgName: FqName, className: Name): Boolean

    fun resolveClass(classId: ClassId): ClassDescriptor?

    fun getClassesInPackage(pkgName: FqName): Collection<ClassDescriptor>
}
