/*
 * Declares one callback that receives a Logger2 and a message string.
 */
package app.analytics;

public interface ErrorPingListener
{
	void onMessage(Logger2 core, String message);
}
