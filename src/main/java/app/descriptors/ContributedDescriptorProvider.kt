/*
 * Declares a source of extra member descriptors for a class: functions, properties by name,
 * constructor types and nested class names. Each query takes the owning ClassDescriptor and
 * returns a collection rather than a nullable value.
 */
package app.descriptors

import names.Name
import types.KotlinType
import descriptors.ClassDescriptor
import descriptors.PropertyDescriptor
import descriptors.SimpleFunctionDescriptor

interface ContributedDescriptorProvider {
    fun getFunctions(classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor>
    fun getProperties(name: Name, classDescriptor: ClassDescriptor): Collection<PropertyDescriptor>
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<KotlinType>
    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>

    /**
     * This provider contributes nothing: every query returns an empty list, whatever class or name
     * is passed.
     */
    object EmptyContributedDescriptorProvider : ContributedDescriptorProvider {
        override fun getFunctions(classDescriptor: ClassDescriptor) = emptyList<SimpleFunctionDescriptor>()

        override fun getProperties(name: Name, classDescriptor: ClassDescriptor) = emptyList<PropertyDescriptor>()

        override fun getConstructors(classDescriptor: ClassDescriptor) = emptyList<KotlinType>()

        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> = emptyList()
    }
}
