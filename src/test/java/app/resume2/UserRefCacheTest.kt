/*
 * Runs against a Realtime Database reached through a "secondary" Firebase app that is registered
 * once per process, awaiting its tasks inside runBlocking. The first test writes one favourite
 * under one user's reference while a value listener is attached, then reads it back for that user,
 * for a second user and for no user. The second test fills a podcast history section with 25
 * entries and lets PodcastTreeImpl save a 26th, then checks which keys remain.
 */
package app.resume2

import android.app.Application
import app.auth.model.UserAuth
import app.navigation.ContentType
import app.network.awaitAndGetState
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import connectivity.NetworkConnectivitySource
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import model.Category
import model.LoadState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A signed-in user's favourites and history live in the Realtime Database under that user's own
 * node: a favourite written there is read back and reported to listeners, and another user does not
 * see it; a history section keeps its 25 latest audios.
 */
@RunWith(RobolectricTestRunner::class)
// Only the "secondary" Firebase app is needed, not the app's start-up.
@Config(application = Application::class)
class UserRefCacheTest {

    /**
     * Registers the app only when it is missing, because initialising the same name twice throws.
     */
    private fun secondaryApp() {
        val context = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(context).none { it.name == "secondary" }) {
            val options = FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("project").build()
            FirebaseApp.initializeApp(context, options, "secondary")
        }
    }

    @Test
    fun favouriteIsStoredReadBackAndNotifiedForItsUserOnly() = runBlocking {
        secondaryApp()
        val alice = UserAuth("alice", "fb-alice", "custom", "alice@example.invalid", true)
        val bob = UserAuth("bob", "fb-bob", "custom", "bob@example.invalid", true)

        // userRef gives the user's node for a category; the favourite lives under the item's own
        // child.
        val item = UserRefCache.userRef(alice, Category.Favorite.instance)!!.child("series-7")
        val seen = mutableListOf<Boolean>()
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                seen += snapshot.hasChild("series")
            }

            override fun onCancelled(error: DatabaseError) {}
        }
        // A value listener fires once with the current data on attach, before the write, and again
        // after it, hence the false then true below.
        item.addValueEventListener(listener)
        // The write is awaited before the listener is removed, so it is still attached when the
        // change arrives.
        assertEquals(LoadState.Ready, awaitAndGetState(item.child("series").setValue(1_700_000_000_000L)))
        item.removeEventListener(listener)

        assertEquals(listOf(false, true), seen)
        // LongMapTypeToken reads the node back as a map from keys to longs.
        assertEquals(mapOf("series" to 1_700_000_000_000L), item.get().await().getValue(LongMapTypeToken()))
        // The same path under the other user's node is empty, so each user sees only data under
        // their own reference.
        assertFalse(UserRefCache.userRef(bob, Category.Favorite.instance)!!.child("series-7").get().await().exists())
        // With no user there is no reference at all.
        assertNull(UserRefCache.userRef(null, Category.Favorite.instance))
    }

    @Test
    fun aFullHistorySectionDropsOnlyItsOldestEntryForANewAudio() = runBlocking {
        secondaryApp()
        val carol = UserAuth("carol", "fb-carol", "custom", "carol@example.invalid", true)
        val section = UserRefCache.userRef(carol, Category.Resource.instance)!!.child("last").child(Category.Podcast.instance.value)
        // Keys 1 to 25 get values 1_700_000_000_001 to 1_700_000_000_025, so key 1 holds the
        // smallest value.
        awaitAndGetState(section.setValue((1..25).associate { "$it" to 1_700_000_000_000L + it }))

        // collect {} runs the save flow to its end before the section is read back.
        PodcastTreeImpl(NetworkConnectivitySource(RuntimeEnvironment.getApplication()))
            .saveLastAudioBySection(carol, "26", ContentType.PODCAST_EPISODE).collect {}

        // After the 26th audio the section still has 25 keys: key 1, the smallest value, is gone
        // and 2 to 26 remain.
        assertEquals((2..26).map { "$it" }.toSet(), section.get().await().getValue(LongMapTypeToken())!!.keys)
    }
}
