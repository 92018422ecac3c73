/*
 * Holds a gigyaId and a userType that may be null.
 */
package app.device.profile

data class ApnProfile(
                      val gigyaId: String,
                      val userType: String?)
