/*
 * Callback receiving a message string together with a Logger2 instance.
 */
package app.analytics;

public interface MessageCallback
{
    void onMessage(Logger2 sdk, String message);

}
