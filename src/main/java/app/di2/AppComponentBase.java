/*
 * Empty abstract base with no members of its own. A concrete subclass must implement every
 * abstract method of its five interfaces.
 */
package app.di2;

import app.component.ComponentMarker;
import app.di.FragmentComponentManager;
import app.viewmodel.ViewModelFactoryProvider;
import app.main.coroutines.MainCoroutineHelper;
import app.first.FirstLaunchEntry;

public abstract class AppComponentBase implements ViewModelFactoryProvider.FactoryComponentProvider, FragmentComponentManager.FragmentEntryPoint, ComponentMarker, MainCoroutineHelper, FirstLaunchEntry {
}
