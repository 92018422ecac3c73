/*
 * ViewModelProvider.Factory that routes each request by the requested class's fully qualified
 * name. Names in localClassNames go to a HiltViewModelFactory built from the given ComponentPair,
 * and every other class goes to the caller's factory. Both create overloads follow the same rule,
 * the second passing the CreationExtras through.
 */
package app.viewmodel;

import app.di2.ComponentPair;

import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Map;
import java.util.Set;
import javax.inject.Provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class DelegatingViewModelFactory implements ViewModelProvider.Factory {
    public interface ComponentProvider {
        Map<String, Provider<ViewModel>> getComponent();
    }

    /**
     * Matched against Class.getName(), so nested classes must be listed in the Outer$Inner form.
     */
    @NonNull
    public final Set<String> localClassNames;
    @NonNull
    public final ViewModelProvider.Factory fallbackFactory;
    @NonNull
    public final HiltViewModelFactory hiltFactory;

    public DelegatingViewModelFactory(@NonNull Set<String> localClassNames,
                                      @NonNull ViewModelProvider.Factory userDefinedFactory,
                                      @NonNull ComponentPair handle) {
        this.localClassNames = localClassNames;
        this.fallbackFactory = userDefinedFactory;
        // Built once here and reused for every matching request.
        this.hiltFactory = new HiltViewModelFactory(handle);
    }

    // classes listed in localClassNames are created by the injected factory, all others by the fallback
    @NonNull
    @Override
    public final <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        String className = modelClass.getName();
        if (localClassNames.contains(className)) {
            return hiltFactory.create(modelClass);
        } else {
            return fallbackFactory.create(modelClass);
        }
    }

    /**
     * Raw Class parameter, routed exactly like the single-argument overload.
     */
    @NonNull
    @Override
    public final ViewModel create(@NonNull Class modelClass, @NonNull CreationExtras extras) {
        String className = modelClass.getName();
        if (localClassNames.contains(className)) {
            return hiltFactory.create(modelClass, extras);
        } else {
            return fallbackFactory.create(modelClass, extras);
        }
    }
}
