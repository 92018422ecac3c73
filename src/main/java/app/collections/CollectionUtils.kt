/*
 * Stateless helpers that merge collections into an insertion-ordered set and strip unusable scopes
 * from a list.
 */
package app.collections

import lists.CompactList
import scope.Scope

object CollectionUtils {

    fun <T> union(
        destination: Collection<T>?,
        source: Collection<T>,
    ): Collection<T>? =
        when {
            // An empty source returns destination as is, even when it is null.
            source.isEmpty() -> destination
            destination == null -> source
            else -> {
                // A LinkedHashSet destination is changed in place and returned; any other type is
                // copied, so listOf(1, 2) with setOf(2, 3) gives a new [1, 2, 3].
                when (destination) {
                    is LinkedHashSet -> { destination.addAll(source); destination }
                    else -> LinkedHashSet(destination).apply { addAll(source) }
                }
            }
        }

    fun filterScopes(scopes: ArrayList<Scope?>): CompactList<Scope> {
        val result = CompactList<Scope>()
        for (scope in scopes) {
            // Scope.Empty is matched by identity, not equality.
            if (scope != null && scope !== Scope.Empty) {
                result.add(scope)
            }
        }
        return result
    }
}
