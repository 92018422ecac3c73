/*
 * Carries a non-null message and an integer code.
 */
package app.device.profile

data class UnbindDevice2ProfileResp(
    val message: String,
    val code: Int)
