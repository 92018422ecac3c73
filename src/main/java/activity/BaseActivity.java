package activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.ui.activity.SnackbarHost;
import app.viewmodel.DelegatingViewModelFactory;
import app.viewmodel.ViewModelFactoryProvider;
import dagger.hilt.EntryPoints;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The Hilt base the app's activities share (the part of a generated Hilt_XActivity that does not
 * depend on the activity): the activity component, created on first use, the Hilt view-model
 * factory, and the snackbar anchor fragments ask for. Injection runs once the context is available,
 * before the subclass's onCreate body.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder, SnackbarHost {
    private volatile app.di.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    protected BaseActivity() {
        super();
        addOnContextAvailableListener(context -> injectOnce());
    }

    @Override
    public final app.di.ActivityComponentManager componentManager() {
        // Double-checked: the volatile field publishes the manager built under the lock.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new app.di.ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private void injectOnce() {
        if (!injected) {
            injected = true;
            inject();
        }
    }

    /** Activities with injected fields hand themselves to their component's injector here. */
    protected void inject() {
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The activity's view models come from its component's factory; others from the default one.
        ViewModelFactoryProvider.FactoryDependencies deps =
                EntryPoints.get(this, ViewModelFactoryProvider.FactoryComponentProvider.class).getDependencies();
        return new DelegatingViewModelFactory(deps.store, super.getDefaultViewModelProviderFactory(), deps.handle);
    }

    /** Snackbars are anchored to the window's content view. */
    @Override
    public View snackbarParent() {
        return findViewById(android.R.id.content);
    }
}
