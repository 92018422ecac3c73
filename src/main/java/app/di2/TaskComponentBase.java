/*
 * Empty abstract base grouping BackgroundServiceInjector, MediaServiceEntryPoint and
 * NotificationEntryPoint under the shared ComponentMarker type.
 */
package app.di2;

import app.component.ComponentMarker;
import app.service.BackgroundServiceInjector;
import playback.MediaServiceEntryPoint;
import notification2.NotificationEntryPoint;

public abstract class TaskComponentBase implements ComponentMarker, BackgroundServiceInjector, MediaServiceEntryPoint, NotificationEntryPoint {
}
