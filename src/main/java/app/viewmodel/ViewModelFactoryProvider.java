package app.viewmodel;

import app.parsing.JsonPathBuilder;

import app.di2.WorkDependencyDao;

import scope.ClassNameSet;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryProvider {
    public interface FactoryEntryPoint {
        FactoryDependencies getDependencies();
    }

    public interface FactoryComponentProvider {
        FactoryDependencies getDependencies();
    }

    public static final class FactoryDependencies {
        public final ClassNameSet store;
        public final WorkDependencyDao handle;

        public FactoryDependencies(ClassNameSet store, WorkDependencyDao handle) {
            this.store = store;
            this.handle = handle;
        }
    }

    /**
     * Reads store and handle from the component reached through owner. A ClassCastException is
     * thrown if that component does not implement FactoryEntryPoint.
     */
    public static DelegatingViewModelFactory createFactory(
            Fragment owner,
            ViewModelProvider.Factory userDefinedFactory) {
        final FactoryDependencies deps =
                ((FactoryEntryPoint) JsonPathBuilder.castComponent(FactoryEntryPoint.class, owner))
                        .getDependencies();

        // Throws NullPointerException for a null userDefinedFactory here, not at the first model
        // request.
        userDefinedFactory.getClass();
        return new DelegatingViewModelFactory(deps.store, userDefinedFactory, deps.handle);
    }
}
