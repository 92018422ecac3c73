/*
 * Exposes one shared instance over a storage manager labelled DefaultBuiltIns, with c(false)
 * applied at creation.
 */
package app.builtins

class DefaultBuiltIns(storageManager: Zg.d_2) : hg.k_2(storageManager) {
    companion object {
        val DEFAULT: DefaultBuiltIns =
            DefaultBuiltIns(Zg.d_2("DefaultBuiltIns")).apply { c(false) }
    }
}
