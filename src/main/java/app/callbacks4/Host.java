/*
 * Declares a host type whose nested listener receives begin and end calls.
 */
package app.callbacks4;

public interface Host {

	interface Listener {

		void begin();

		void end();
	}
}
