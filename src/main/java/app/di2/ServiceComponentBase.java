/*
 * Empty abstract base grouping three entry-point interfaces; ActivityComponent extends it and
 * implements them.
 */
package app.di2;

import app.component.ComponentMarker;
import app.di.ActivityComponentManager;
import app.di.ViewModelComponentHolder;

public abstract class ServiceComponentBase implements ActivityComponentManager.ActivityEntryPoint, ViewModelComponentHolder.ComponentHelper, ComponentMarker {
}
