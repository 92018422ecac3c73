/*
 * Implements two interfaces by delegating to the owner object. a maps each nested item of its
 * argument to a result from the owner, and zza forwards the owner's zza, rejecting null.
 */
package app.di2

class SupertypesProvider(val owner: Any) : M5.c_2<L5.f_2>, kh.b_2.c_2<Any> {

    override fun a(o: Any): Iterable<Any> {
        val typeOwner = owner as jg.m_2
        val l = (o as kg.e_2).o().r()
        // An item is dropped, not failed, when any step of its chain yields null or the wrong
        // type.
        return l.mapNotNull {
            it.V0().w()?.a()
        }.mapNotNull {
            it as? kg.e_2
        }.mapNotNull {
            typeOwner.f(it)
        }
    }

    override fun zza(): L5.f_2 {
        return (owner as M5.c_2<*>).zza() as L5.f_2?
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}
