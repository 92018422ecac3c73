/*
 * Carries a profile, message and code that may each be null, so callers must handle each one being
 * absent.
 */
package app.device.profile

data class BindDevice2ProfileResp(val profile: ApnProfile?, val message: String?, val code: Int?)
