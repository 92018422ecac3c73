package app.auth2

import android.app.Application
import app.auth.UserAuthRoomSource
import app.auth.model.UserAuth
import auth.FirebaseAuthProviders
import it.android.gedi.onepodcast.framework.database.OneDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The signed-in user is kept on the device; it counts as premium only once the APN gateway said so,
 * and a logout forgets it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserAuthRepositoryTest {

    private val db = OneDatabase.build(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    @Test
    fun premiumComesOnlyFromTheGatewayAndGoesWithLogout() = runBlocking {
        val users = UserAuthRepository(UserAuthRoomSource(db.getCacheDao()))
        val signedIn = UserAuth("gigya-1", "firebase-1", FirebaseAuthProviders.CUSTOM_TOKEN, "one@example.invalid", false)

        withContext(Dispatchers.IO) { users.syncWithGateway(signedIn) }
        assertEquals(signedIn, users.checkSetupState())
        assertFalse(users.observeSetupState().first()!!.authenticated)

        // The gateway reports a subscriber: the stored user becomes premium, nothing else changes.
        withContext(Dispatchers.IO) { users.onSetupComplete(true) }
        assertTrue(users.observeSetupState().first()!!.authenticated)
        assertEquals(signedIn.copy(authenticated = true), users.checkSetupState())

        withContext(Dispatchers.IO) { users.handleTrackerEvent() }
        assertNull(users.checkSetupState())
    }
}
