/*
 * Lazily builds one AppComponent from an ApplicationModule over the builder's application and two
 * DataModule instances, using double-checked locking on lock.
 */
package app.di;

import app.di2.AppComponent;
import injection.SingletonBuilder;

import modules.ApplicationModule;

import data.DataModule;

import components.GeneratedComponent;

public final class SingletonComponentProvider implements GeneratedComponent<Object> {
  /**
   * Volatile so that the unlocked null check in getComponent sees a fully built component.
   */
  public volatile AppComponent component;

  public final Object lock = new Object();

  public final SingletonBuilder builder;

  public SingletonComponentProvider(SingletonBuilder builder) {
    this.builder = builder;
  }

  @Override
  public final Object getComponent() {
    if (component == null) {
      synchronized (lock) {
        if (component == null) {
          // The builder's owning application backs the application module
          ApplicationModule applicationModule = new ApplicationModule(builder.application);
          DataModule dataModule = new DataModule(1);
          // A second DataModule with a different int argument; the AppComponent constructor
          // receives the two in this order.
          DataModule configSupplier = new DataModule(2);
          component = new AppComponent(applicationModule, dataModule, configSupplier);
        }
      }
    }
    return component;
  }
}
