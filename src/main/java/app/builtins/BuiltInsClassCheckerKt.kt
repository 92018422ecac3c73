/*
 * Returns true only when both checks on the descriptor pass, otherwise false.
 */
package app.builtins

fun isBuiltInsClass(classDescriptor: kg.e_2): Boolean {
    if (Mg.h_2.l(classDescriptor) && hg.c_2.b.contains(
            Qg.b_2.f(classDescriptor)?.f(),
        )
    ) {
        return true
    }
    return false
}
