package misc

/**
 * Room source of the stored remote config (RemoteConfigEntity). Nothing reads the stored config
 * back, so the type declares no members.
 */
interface RemoteConfigRoomSource
