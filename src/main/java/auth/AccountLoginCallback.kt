/*
 * Converts a Gigya account result into a UserAccount and resumes the suspended coroutine with it.
 * On error, it logs the message and resumes with null. Each callback resumes the continuation
 * once, from either onSuccess or onError.
 */
package auth

import app.auth.model.UserAccount
import app.parsing.unboxOrZero
import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.network.GigyaError
import logging.Logger as Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AccountLoginCallback(private val con: Continuation<UserAccount?>) : GigyaLoginCallback<GigyaAccount>() {
    override fun onSuccess(obj: GigyaAccount?) {
        val account = obj as GigyaAccount

        val id = account.uid?: ""

        val prof = account.profile
        // A missing profile or missing field falls back to the placeholder "--" instead of null.
        // photoURL is the only text field left nullable.
        val firstName = prof?.firstName ?: "--"
        val lastName = prof?.lastName ?: "--"
        val nickname = prof?.nickname ?: "--"

        val email = prof?.email ?: "--"
        val profilePictureUrl = prof?.photoURL
        val gender = prof?.gender ?: "--"

        val address = prof?.address ?: "--"
        val city = prof?.city ?: "--"
        val country = prof?.country ?: "--"

        val postalCode = prof?.zip ?: "--"
        val dateOfBirthDay = prof?.birthDay.unboxOrZero()
        val dateOfBirthMonth = prof?.birthMonth.unboxOrZero()
        val dateOfBirthYear = prof?.birthYear.unboxOrZero()

        // Each phone object is flattened with toString. No profile, or no phones, gives an empty
        // list.
        val phones = prof?.phones?.map { it.toString() } ?: emptyList()

        // Arguments are positional, so their order must match the UserAccount constructor.
        val gigyaAcc = UserAccount(
            id, firstName, lastName, nickname, gender, dateOfBirthDay, dateOfBirthMonth,
            dateOfBirthYear, address, city, country, phones, postalCode, email, profilePictureUrl
        )
        con.resume(gigyaAcc)
    }

    override fun onError(error: GigyaError) {
        Logger2.instance.error(error.localizedMessage)
        con.resume(null)
    }
}
