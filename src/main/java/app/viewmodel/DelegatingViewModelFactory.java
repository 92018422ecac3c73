package app.viewmodel;

import F9.c_2;

import app.di2.WorkDependencyDao;

import extras.ModelExtras;

import scope.ClassNameSet;
import scope.ScopedComponent;

import androidx.annotation.NonNull;
import androidx.lifecycle.h0_2;
import androidx.lifecycle.l0_2;

public final class DelegatingViewModelFactory implements l0_2 {
    public interface ComponentProvider {
        ScopedComponent getComponent();
    }

    @NonNull
    public final ClassNameSet localClassNames;
    @NonNull
    public final l0_2 fallbackFactory;
    @NonNull
    public final c_2 hiltFactory;

    public DelegatingViewModelFactory(@NonNull ClassNameSet localClassNames,
                                      @NonNull l0_2 userDefinedFactory,
                                      @NonNull WorkDependencyDao handle) {
        this.localClassNames = localClassNames;
        this.fallbackFactory = userDefinedFactory;
        // One injected factory is built per delegating factory, from handle.
        this.hiltFactory = new c_2(handle);
    }

    // classes listed in localClassNames are created by the injected factory, all others by the fallback
    @NonNull
    @Override
    public final <T extends h0_2> T a(@NonNull Class<T> modelClass) {
        // getName returns the binary name, for example Outer$Inner for a nested class, so entries
        // in localClassNames must use that form to match.
        String className = modelClass.getName();
        if (localClassNames.contains(className)) {
            return hiltFactory.a(modelClass);
        } else {
            return fallbackFactory.a(modelClass);
        }
    }

    @NonNull
    @Override
    public final h0_2 b(@NonNull Class modelClass, @NonNull ModelExtras extras) {
        String className = modelClass.getName();
        if (localClassNames.contains(className)) {
            return hiltFactory.b(modelClass, extras);
        } else {
            return fallbackFactory.b(modelClass, extras);
        }
    }
}
