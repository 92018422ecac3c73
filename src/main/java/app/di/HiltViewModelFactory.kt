/*
 * Creates the ViewModel that holds an ActivityComponent. It looks up
 * ViewModelComponentHolder.ProviderEntryPoint on the application, takes the AppComponent it
 * returns and wraps that in a new ActivityComponent inside a ComponentViewModel.
 */
package app.di

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di2.ActivityComponent
import app.di2.AppComponent
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

class HiltViewModelFactory(val activity: ComponentActivity) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val app: Context = activity
        // Resolves the entry point through the application context, not the activity, so the
        // AppComponent comes from the application-level graph.
        val appComponent: ViewModelComponentHolder.ProviderEntryPoint = EntryPoints.get(
            Contexts.getApplication(app.applicationContext),
            ViewModelComponentHolder.ProviderEntryPoint::class.java
        )
        val loaderEntryPoint = appComponent.getLoaderEntryPoint()
        val owner = loaderEntryPoint
        val component = ActivityComponent(owner)
        // modelClass is never consulted, so a request for any other ViewModel type still returns a
        // ComponentViewModel behind an unchecked cast to T.
        return ViewModelComponentHolder.ComponentViewModel(component) as T
    }
}
