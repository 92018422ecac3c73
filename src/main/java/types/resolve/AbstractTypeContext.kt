/*
 * Works out nullability for resolved types. collectTypeStates merges the type's annotations with
 * the context's default qualifiers into a root TypeState, then collects its descendants
 * depth-first through recursiveCollect. The bound checks read nullability from a type's flexible
 * bounds or from a type parameter's upper bounds. collectTypeStates casts this to TypeContext, so
 * it works only on instances that are one.
 */
package types.resolve

import runtime.ClassNames
import types.checker.TypeOps
import types.classic.ClassicType
import types.descriptors.TypeParameterNode
import types.impl.ResolvedType
import types.impl.TypeEnhancements
import types.model.TypeMarker
import types.model.TypeNode
import types.qualifiers.Qualifiers

abstract class AbstractTypeContext<TAnnotation> {

    companion object {
        /**
         * Pre-order and depth-first: current is added before its children, so the list starts with
         * the root. A null from descend ends that branch, and recursion goes as deep as the tree.
         */
        @JvmStatic
        fun <T> recursiveCollect(current: T, collected: ArrayList<T>, descend: (T) -> Iterable<T>?) {
            collected.add(current)
            descend(current)?.forEach {
                recursiveCollect(it, collected, descend)
            }
        }

        /**
         * A flexible type supplies separate lower and upper bounds, and a plain type serves as
         * both. A nullable lower bound gives NULLABLE, and a non-nullable upper bound gives
         * NOT_NULL. A type that is neither flexible nor plain fails the !! with a
         * NullPointerException.
         */
        @JvmStatic
        val TypeNode.diagnosticMessage: Nullability?
            get() {
                val lowerBound = TypeOps.Default.asFlexible(this)?.let { TypeOps.Default.lowerBound(it) }
                    ?: TypeOps.Default.asPlain(this)!!
                if (TypeOps.Default.isMarkedNullable(lowerBound)) {
                    return Nullability.NULLABLE
                }
                val upperBound = TypeOps.Default.asFlexible(this)?.let { TypeOps.Default.upperBound(it) }
                    ?: TypeOps.Default.asPlain(this)!!
                // Only the upper bound is nullable: the nullability stays open.
                return if (!TypeOps.Default.isMarkedNullable(upperBound)) Nullability.NOT_NULL else null
            }
    }

    /**
     * A ClassicType that is not a TypeParameterNode fails require with IllegalArgumentException,
     * and markers that are not ClassicType return null.
     */
    fun TypeMarker.nullabilityInfo(): MediaTree? {
        if (this is ClassicType) {
            val parameter: TypeMarker = this
            require(parameter is TypeParameterNode) {
                appendClassName(
                    ClassNames.instance,
                    parameter.javaClass,
                    StringBuilder("ClassicTypeSystemContext couldn't handle: ").append(parameter).append(", ")
                )
            }

            val upperBounds = parameter.upperBounds
            // A parameter whose upper bounds are all error types gets null.
            if (upperBounds.any { !TypeOps.Default.isError(it) }) {
                // Bounds that have a definite nullability are used as they are. Otherwise the
                // enhanced forms of those bounds that have one are used, and with neither there is
                // nothing to decide, so the result is null.
                val bounds = when {
                    upperBounds.any { it.diagnosticMessage != null } -> upperBounds
                    upperBounds.any { TypeEnhancements.enhanced(it) != null } ->
                        upperBounds.mapNotNull { TypeEnhancements.enhanced(it) }

                    else -> return null
                }
                // One non-nullable bound is enough to make the parameter NOT_NULL.
                val nullability =
                    if (bounds.all { TypeOps.Default.isNullable(it) }) {
                        Nullability.NULLABLE
                    } else {
                        Nullability.NOT_NULL
                    }

                // The identity check is true exactly when enhanced bounds replaced the declared
                // ones.
                return MediaTree(nullability, bounds !== upperBounds)
            }
        }

        return null
    }

    /**
     * The root state has the resolved qualifiers and no type constructor. The list starts with
     * room for the root alone and grows as children are added.
     */
    fun collectTypeStates(type: TypeNode): ArrayList<TypeState> {
        val context = this as TypeContext
        val defaults = context.components.defaultQualifiers.value
        val qualifiers = context.qualifierResolver().resolve(defaults, (type as ResolvedType).annotations)
        val root = TypeState(type, qualifiers, null)
        val children = TypeStateChildren(this)
        val collected = ArrayList<TypeState>(1)
        recursiveCollect(root, collected, children)
        return collected
    }

    class TypeState(
        @JvmField val type: TypeNode,
        @JvmField val substitution: Qualifiers?,
        @JvmField val typeConstructor: TypeMarker?,
    )
}
