/*
 * Holds a user's profile as an immutable value: the birth date is split into three integers, and
 * only the photo URL may be null.
 */
package app.auth.model

data class UserAccount(
    val id: String,
    val firstName: String,
    val lastName: String,
    val nickname: String,
    val gender: String,
    val birthDay: Int,
    val birthMonth: Int,
    val birthYear: Int,
    val address: String,
    val city: String,
    val country: String,
    val phones: List<String>,
    val zip: String,
    val email: String,
    val photoUrl: String?
)
