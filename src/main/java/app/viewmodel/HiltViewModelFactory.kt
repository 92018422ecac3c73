package app.viewmodel

import Ab.f_2

import app.di2.ActivityComponent
import app.di2.AppComponent
import app.di2.ViewModelFactory
import app.di2.WorkDependencyDao
import app.scope.CloseableRegistry

import androidx.lifecycle.V_2
import androidx.lifecycle.h0_2

import Cf.a_2 as Cf_a_2

import java.io.Closeable

class HiltViewModelFactory(
    val savedStateHandleHolder: WorkDependencyDao
) : androidx.lifecycle.a_2() {

    override fun <T : h0_2> e(
        key: String,
        modelClass: Class<T>,
        extras: V_2
    ): T {
        val lifecycle = ViewModelLifecycle()
        val entryPointClass = ViewModelFactories.EntryPoint::class.java
        val component = savedStateHandleHolder
        // Providers are keyed by fully qualified class name. A missing entry ends in
        // IllegalStateException.
        val provider = (f_2.c(
            entryPointClass,
            ViewModelFactory(component.database as AppComponent, component.insertionAdapter as ActivityComponent, extras)
        ) as ViewModelFactories.EntryPoint).viewModelProviders()[modelClass.name] as Cf_a_2<*>?
            ?: throw IllegalStateException(
                "Expected the @HiltViewModel-annotated class '${modelClass.name}' to be available " +
                        "in the multi-binding of @HiltViewModelMap but none was found.")

        // Each call creates a new view model with its own lifecycle.
        val viewModel = provider.get() as h0_2

        // Clears the lifecycle together with the view model, or at once if it is already closed.
        val closeable = Closeable(lifecycle::clear)
        val registry = viewModel.a_5
        if (registry != null) {
            // If the registry is already closed, the lifecycle is cleared at once, and the view
            // model is still returned.
            if (registry.isClosed) {
                CloseableRegistry.closeQuietly(closeable)
                return viewModel as T
            }
            // Adding under the registry's lock, so this does not interleave with other access that
            // also takes the lock.
            synchronized(registry.lock) {
                registry.closeables.add(closeable)
            }
            return viewModel as T
        }
        return viewModel as T
    }
}
