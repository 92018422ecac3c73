/*
 * Creates view models from a map of Providers keyed by class name. The map is reached through a
 * Hilt entry point on a ViewModelFactory built from the held app and activity components plus the
 * SavedStateHandle. Each create call makes its own RetainedLifecycleImpl and ties it to the new
 * view model through a Closeable, so that lifecycle's cleared dispatch runs when that model is
 * cleared.
 */
package app.viewmodel

import dagger.hilt.EntryPoints

import app.di2.ActivityComponent
import app.di2.AppComponent
import app.di2.ViewModelFactory
import app.di2.ComponentPair
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import javax.inject.Provider

import java.io.Closeable

class HiltViewModelFactory(
    val savedStateHandleHolder: ComponentPair
) : androidx.lifecycle.AbstractSavedStateViewModelFactory() {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        extras: SavedStateHandle
    ): T {
        val lifecycle = RetainedLifecycleImpl()
        val entryPointClass = DelegatingViewModelFactory.ComponentProvider::class.java
        val component = savedStateHandleHolder
        // A class with no entry in the map stops creation with IllegalStateException before any
        // provider is called.
        val provider = (EntryPoints.get(
            ViewModelFactory(component.appComponent, component.activityComponent, extras),
            entryPointClass
        ) as DelegatingViewModelFactory.ComponentProvider).getComponent()[modelClass.name] as Provider<*>?
            ?: throw IllegalStateException(
                "Expected the @HiltViewModel-annotated class '${modelClass.name}' to be available " +
                        "in the multi-binding of @HiltViewModelMap but none was found.")

        val viewModel = provider.get() as ViewModel

        // Clears the lifecycle together with the view model, or at once if it is already closed.
        val closeable = Closeable(lifecycle::dispatchOnCleared)
        viewModel.addCloseable(closeable)
        // Unchecked cast: the result has the requested type only if the map entry for
        // modelClass.name provides that class.
        return viewModel as T
    }
}
