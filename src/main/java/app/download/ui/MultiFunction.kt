/*
 * Acts as a one-argument function whose behaviour is chosen by the integer kind. Each branch casts
 * the stored target and the argument p0 to the types that branch expects, so a mismatched pair
 * throws ClassCastException. Branches 0 and 3 return Unit, branch 2 returns a Boolean, and the
 * rest return whatever their calls yield, possibly null.
 */
package app.download.ui

import android.app.Dialog
import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.viewModelScope
import it.garsatix.radiodeejay.presentation.ui.account.download.DownloadFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class MultiFunction(private val target: Any, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> (target as DownloadFragment).let {
                val dialog = p0 as Dialog
                val downloadVM = it.viewModel.value
                downloadVM.run {
                    // Removal runs on the IO dispatcher in the view model's scope, so this branch
                    // returns Unit before removal finishes and the dialog is dismissed.
                    viewModelScope.launch(Dispatchers.IO) {
                        removeDownloadUseCase.invoke()
                        dialog.dismiss()
                    }
                }
                Unit
            }
            1 -> (p0 as kg.D_2).u().q(target as hg.l_2)
            // True when the string is absent from what b() returns; for example "x" checked
            // against ["y"] gives true.
            2 -> !(target as Y1.C_2).b().contains(p0 as String)
            3 -> (target as OnBackPressedDispatcher).let {
                val backEvent = p0 as BackEventCompat
                (it.c ?: it.b.lastOrNull { callback -> callback.a })?.c(backEvent)
                Unit
            }
            else -> {
                val name = p0 as Jg.f_2
                val scope = target as xg.o_2
                val mainScope = scope.c
                // When c is set, the lookup is handed to its g function and no new object is
                // built.
                if (mainScope != null) {
                    mainScope.g.invoke(name) as kg.Q_2?
                } else {
                    val field = scope.e.invoke().f(name)
                    // Null is returned when f finds nothing for the name or F() is true.
                    if (field != null && !field.F()) {
                        val isVar = !field.o()
                        val context = scope.b
                        val annotations = wg.f_2.a(context, field)
                        val owner = scope.q()
                        val visibility = tg.K_2.a(field.e())
                        val fieldName = field.name
                        val components = context.a
                        val descriptor = vg.f_2.Z0(owner, annotations, visibility, isVar, fieldName, components.j.a(field), field.o() && field.N())
                        descriptor.W0(null, null, null, null)
                        val javaType = field.type
                        val attributes = J6.b_2.f(ah.t0_2.COMMON, false, null, 7)
                        val type = context.e.d(javaType, attributes)
                        if ((hg.k_2.G(type) || hg.k_2.H(type)) && field.o()) {
                            field.N()
                        }
                        descriptor.Y0(type, emptyList(), scope.p(), null, emptyList())
                        // If Y0 left the type null, Mg.h_2.a is called and then a
                        // NullPointerException is thrown.
                        val propertyType = descriptor.type ?: run {
                            Mg.h_2.a(67)
                            throw NullPointerException()
                        }
                        // Attaches a lazily computed initializer depending on the property type
                        if (!descriptor.f && !ah.H_2.a(propertyType)) {
                            // The checks short-circuit: a true u0_2.b skips the built-ins lookup,
                            // and each later checker test runs only while the earlier ones are
                            // false.
                            val hasInitializer = ah.u0_2.b(propertyType) || run {
                                val builtIns = Qg.b_2.e(descriptor)
                                hg.k_2.G(propertyType) || bh.d_2.a.let { checker ->
                                    checker.c(builtIns.u(), propertyType) ||
                                        checker.c(builtIns.j("Number").z(), propertyType) ||
                                        checker.c(builtIns.e(), propertyType) ||
                                        hg.s_2.a(propertyType)
                                }
                            }
                            // L0 is reached only when f is false, H_2.a rejects the type and one
                            // check passed; otherwise the descriptor is returned as built.
                            if (hasInitializer) {
                                descriptor.L0(null, xg.s_2(scope, field, descriptor))
                            }
                        }
                        descriptor
                    } else {
                        null
                    }
                }
            }
        }
    }
}
