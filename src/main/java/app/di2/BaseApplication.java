/*
 * An Application base that builds its singleton component when the object is constructed and
 * exposes it through getComponent. onCreate runs field injection before calling super.onCreate.
 */
package app.di2;

import android.app.Application;

import components.GeneratedComponent;
import app.di.SingletonComponentProvider;
import injection.SingletonBuilder;

import it.garsatix.radiodeejay.presentation.DJApplication;

public abstract class BaseApplication extends Application implements GeneratedComponent {
    public boolean injected = false;
    public final SingletonComponentProvider component = new SingletonComponentProvider(new SingletonBuilder(this));

    @Override
    public final Object getComponent() {
        return this.component.getComponent();
    }

    @Override
    public void onCreate() {
        // The injected flag limits injection to once per instance. The casts require the component
        // to implement ApplicationInjector and this object to be the concrete application class
        // named in the cast.
        if (!this.injected) {
            this.injected = true;
            ((ApplicationInjector) this.component.getComponent()).inject((DJApplication) this);
        }
        super.onCreate();
    }
}
