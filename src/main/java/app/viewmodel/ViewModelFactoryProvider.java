/*
 * Builds a DelegatingViewModelFactory for a fragment. It reads the class-name set and the
 * ComponentPair from a Hilt entry point on that fragment and pairs them with the caller's fallback
 * factory.
 */
package app.viewmodel;

import dagger.hilt.EntryPoints;

import app.di2.ComponentPair;

import java.util.Set;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryProvider {
    public interface FactoryEntryPoint {
        FactoryDependencies getDependencies();
    }

    public interface FactoryComponentProvider {
        FactoryDependencies getDependencies();
    }

    /**
     * Plain holder handed from the entry point to createFactory; store becomes the factory's
     * localClassNames.
     */
    public static final class FactoryDependencies {
        public final Set<String> store;
        public final ComponentPair handle;

        public FactoryDependencies(Set<String> store, ComponentPair handle) {
            this.store = store;
            this.handle = handle;
        }
    }

    public static DelegatingViewModelFactory createFactory(
            Fragment owner,
            ViewModelProvider.Factory userDefinedFactory) {
        final FactoryDependencies deps =
                EntryPoints.get(owner, FactoryEntryPoint.class)
                        .getDependencies();

        // A null userDefinedFactory throws NullPointerException here, before the delegating
        // factory is built.
        userDefinedFactory.getClass();
        return new DelegatingViewModelFactory(deps.store, userDefinedFactory, deps.handle);
    }
}
