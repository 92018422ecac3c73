/*
 * Declares an empty class implementing RemoteConfigRoomSource.
 */
package misc

class EmptyAppLinkHandler : RemoteConfigRoomSource
