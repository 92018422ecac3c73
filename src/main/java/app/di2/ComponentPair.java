/*
 * Immutable holder linking an AppComponent to one ActivityComponent.
 * ActivityComponent.newComponentBuilder creates it, passing itself.
 */
package app.di2;

public final class ComponentPair {
    public final AppComponent appComponent;
    public final ActivityComponent activityComponent;

    public ComponentPair(AppComponent appComponent, ActivityComponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }
}
