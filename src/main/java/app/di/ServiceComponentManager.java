/*
 * Lazily builds a ServiceInjector for one service from the AppComponent that the application's
 * entry point supplies, and caches it in a field.
 */
package app.di;

import dagger.hilt.internal.Preconditions;

import app.di2.AppComponent;
import app.di2.ServiceInjector;

import android.app.Service;

import dagger.hilt.EntryPoints;

import components.GeneratedComponent;

public final class ServiceComponentManager implements GeneratedComponent<Object> {
  public ServiceInjector component;

  public final Service service;

  public ServiceComponentManager(Service service) {
    this.service = service;
  }

  @Override
  public final Object getComponent() {
    // Built by the first call that finds the field null; no lock surrounds this step.
    if (component == null) {
      // Throws IllegalStateException, naming the application class, when the application does not
      // implement GeneratedComponent.
      Preconditions.checkState(
          service.getApplication() instanceof GeneratedComponent,
          "Hilt service must be attached to an @HiltAndroidApp Application. Found: %s",
          service.getApplication().getClass());
      final AppComponent componentBuilder =
          EntryPoints.get(service.getApplication(), ServiceEntryPoint.class).newComponentBuilder();
      component = new ServiceInjector(componentBuilder);
    }
    return component;
  }

  public interface ServiceEntryPoint {
    AppComponent newComponentBuilder();
  }
}
