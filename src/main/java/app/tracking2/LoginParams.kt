/*
 * Holds one user id; toString prints it under the name TrackLoginParams.
 */
package app.tracking2

data class LoginParams(
    val userId: String
) {
    override fun toString(): String = "TrackLoginParams(userId=$userId)"
}
