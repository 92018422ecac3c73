/*
 * Supplies an ActivityComponent that lives as long as the activity's ViewModelStore.
 * generatedComponent lazily asks a ViewModelProvider, backed by HiltViewModelFactory, for a
 * ComponentViewModel and caches the component it holds. The two entry-point interfaces let the
 * factory reach the AppComponent and let the ViewModel reach the retained lifecycle when it is
 * cleared.
 */
package app.di

import dagger.hilt.internal.GeneratedComponentManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di2.ActivityComponent
import app.di2.AppComponent
import dagger.hilt.EntryPoints
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl

class ViewModelComponentHolder(val owner: ComponentActivity) : GeneratedComponentManager<Any?> {
    /**
     * Volatile so the unsynchronized first check sees a component published by another thread
     * inside the lock.
     */
    @Volatile
    var component: ActivityComponent? = null
    val lock = Any()
    val ownerRef: ComponentActivity = owner

    override fun generatedComponent(): Any? {
        // Double-checked so the component is created only once per owner
        if (component == null) {
            synchronized(lock) {
                if (component == null) {
                    val factory = HiltViewModelFactory(ownerRef)
                    // Reading viewModelStore before the activity is attached to its Application
                    // throws IllegalStateException, so this must not run that early.
                    val store = owner.viewModelStore
                    val defaultCreationExtras = owner.defaultViewModelCreationExtras
                    val viewModelProvider = ViewModelProvider(store, factory, defaultCreationExtras)
                    val modelClass = ComponentViewModel::class.java.kotlin
                    val canonicalName = modelClass.qualifiedName
                        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                    // The key matches the one ViewModelProvider.get(Class) builds, so either
                    // lookup returns the same instance. The store keeps it across configuration
                    // changes, so an existing component is reused rather than rebuilt.
                    val viewModel = viewModelProvider.get(
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
                        modelClass
                    ) as ComponentViewModel
                    component = viewModel.component
                }
            }
        }
        return component
    }

    /**
     * HiltViewModelFactory looks this up on the application to obtain the AppComponent.
     */
    interface ProviderEntryPoint {
        fun getLoaderEntryPoint(): AppComponent
    }

    /**
     * onCleared looks this up on the ActivityComponent to reach the retained lifecycle.
     */
    interface ComponentHelper {
        fun getHelper(): ActivityRetainedLifecycle
    }

    class ComponentViewModel( val component: ActivityComponent) : ViewModel() {
        /**
         * When the store is cleared, the helper's listeners are told; the cast throws if the
         * helper is not a RetainedLifecycleImpl.
         */
        override fun onCleared() {
            (EntryPoints.get(
                component,
                ComponentHelper::class.java
            ).getHelper() as RetainedLifecycleImpl).dispatchOnCleared()
        }
    }
}
