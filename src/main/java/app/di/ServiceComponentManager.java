package app.di;

import app.rules.RuleAdapter;

import app.di2.AdOverlayListener;
import app.di2.AppComponent;
import app.di2.ServiceInjector;

import android.app.Service;

import app.parsing.JsonPathBuilder;

import components.GeneratedComponent;

/**
 * Builds the ServiceInjector from the application's entry point on the first getComponent call and
 * returns it afterwards.
 */
public final class ServiceComponentManager implements GeneratedComponent<Object> {
  public ServiceInjector component;

  public final Service service;

  public ServiceComponentManager(Service service) {
    this.service = service;
  }

  @Override
  public final Object getComponent() {
    if (component == null) {
      // Fails with the application's class name unless the application implements
      // GeneratedComponent.
      RuleAdapter.checkState(
          service.getApplication() instanceof GeneratedComponent,
          "Hilt service must be attached to an @HiltAndroidApp Application. Found: %s",
          service.getApplication().getClass());
      final AdOverlayListener componentBuilder =
          ((ServiceComponentManager.ServiceEntryPoint)JsonPathBuilder.castComponent(
            ServiceEntryPoint.class, service.getApplication())).newComponentBuilder();
      component = new ServiceInjector((AppComponent) componentBuilder.appComponent);
    }
    return component;
  }

  public interface ServiceEntryPoint {
    AdOverlayListener newComponentBuilder();
  }
}
