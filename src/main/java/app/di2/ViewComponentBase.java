/*
 * Empty abstract base bundling three entry-point interfaces and ComponentMarker with
 * ApplicationInjector, the type BaseApplication.onCreate casts its component to.
 */
package app.di2;

import app.component.ComponentMarker;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.di.ServiceComponentManager;
import app.di.ViewModelComponentHolder;

public abstract class ViewComponentBase implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, ViewModelComponentHolder.ProviderEntryPoint, ServiceComponentManager.ServiceEntryPoint, ComponentMarker, ApplicationInjector {
}
