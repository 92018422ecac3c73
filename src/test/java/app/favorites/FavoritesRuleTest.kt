/*
 * Drives the favourite use cases against the real favourites repository and its Realtime Database
 * source, with a setup gateway whose every answer is the same signed-in user. The init block sits
 * above the repository field, and Kotlin runs property initialisers and init blocks in declaration
 * order, so the "secondary" app is registered before the data source is built. Writes go through
 * SetFavoriteUC, reads through IsFavoriteUC and listings through the repository itself, all over
 * one shared store.
 */
package app.favorites

import android.app.Application
import app.auth.model.UserAuth
import app.data.records.FavoritesRepositoryImpl
import app.navigation.ItemInfo
import app.resume2.FavoritesFirebaseRtDbDataSourceImpl
import app.setup.port.SetupGateway
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import connectivity.NetworkConnectivitySource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import model.LoadState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A series a signed-in user marks as favourite is read back as favourite and listed in its
 * section; unmarking it takes it out again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoritesRuleTest {

    private val user = UserAuth("gigya-fav-1", "uid-1", "password", "a@b.c", true)
    /**
     * Both the observed and the checked setup state give the same user, so every use case acts for
     * that signed-in user; the remaining calls do nothing.
     */
    private val signedIn = object : SetupGateway {
        override fun observeSetupState() = flowOf(user)
        override suspend fun handleTrackerEvent() = Unit
        override suspend fun syncWithGateway(auth: UserAuth) = Unit
        override suspend fun onSetupComplete(isFirstSetup: Boolean) = Unit
        override suspend fun checkSetupState() = user
    }
    init {
        // DJApplication registers the user-data app; this test runs on a bare Application.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).none { it.name == "secondary" }) {
            val options = FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("key").build()
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), options, "secondary")
        }
    }

    private val repository = FavoritesRepositoryImpl(
        FavoritesFirebaseRtDbDataSourceImpl(NetworkConnectivitySource(RuntimeEnvironment.getApplication()))
    )

    @Test
    fun seriesSetFavouriteIsReadBackAndListedInItsSection() = runBlocking {
        val isFavorite = IsFavoriteUC(signedIn, repository)
        assertEquals(false, isFavorite("42", ItemInfo.Series))

        // last() waits for the write's final state; Ready means the write completed before the
        // next read.
        assertEquals(LoadState.Ready, SetFavoriteUC(signedIn, repository)("42", ItemInfo.Series, true).last())
        assertEquals(true, isFavorite("42", ItemInfo.Series))
        // The favourite is listed only under the series section: the playlist section, asked the
        // same way, lists nothing.
        assertEquals(listOf("42"), repository.clearStaleRecords(user, ItemInfo.Series).first().map { it.itemId })
        assertEquals(emptyList<String>(), repository.clearStaleRecords(user, ItemInfo.Playlist).first().map { it.itemId })

        // Unmarking is awaited with last() as well, so the read below already sees the removal.
        SetFavoriteUC(signedIn, repository)("42", ItemInfo.Series, false).last()
        assertEquals(false, isFavorite("42", ItemInfo.Series))
    }
}
