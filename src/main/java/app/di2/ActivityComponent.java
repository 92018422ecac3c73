/*
 * A component object that owns one lazily created retained lifecycle and can return a
 * ComponentPair linking itself to its parent AppComponent. getHelper always returns that single
 * memoized lifecycle, and newComponentBuilder pairs appComponent with self.
 */
package app.di2;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ActivityComponent extends ServiceComponentBase {
    public final ActivityComponent self = this;
    public final Provider<ActivityRetainedLifecycle> sessionProvider;
    public final AppComponent appComponent;

    /**
     * Ignores its type argument and returns a new RetainedLifecycleImpl through an unchecked cast.
     * T must be a supertype of that class, or the caller's assignment throws ClassCastException.
     */
    public static final class SessionFactory<T> implements Provider<T> {
        @Override
        public final T get() {
            return (T) new RetainedLifecycleImpl();
        }
    }

    public ActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        // DoubleCheck memoizes the factory, so each ActivityComponent creates one
        // RetainedLifecycleImpl, lazily on the first get(), and reuses it for every later call.
        this.sessionProvider = DoubleCheck.provider(new SessionFactory<>());
    }

    @Override
    public final ActivityRetainedLifecycle getHelper() {
        return this.sessionProvider.get();
    }

    @Override
    public final ComponentPair newComponentBuilder() {
        return new ComponentPair(this.appComponent, this.self);
    }
}
