/*
 * Callbacks for registering or unregistering a non-null host and for starting and stopping.
 */
package app.callbacks4;

import androidx.annotation.NonNull;

public interface ServiceCallbacks {

	void register(@NonNull Host host);

	void unregister(@NonNull Host host);

	void start();

	void stop();
}
