package app.di2;

import app.component.ComponentMarker;
import app.context.ContextHelper;
import app.di.ServiceComponentManager;
import app.di.ViewModelComponentHolder;

/**
 * Implementing ApplicationInjector obliges subclasses to provide inject(DJApplication).
 */
public abstract class ViewComponentBase implements ContextHelper.ContextEntryPoint, ViewModelComponentHolder.ProviderEntryPoint, ServiceComponentManager.ServiceEntryPoint, ComponentMarker, ApplicationInjector {
}
