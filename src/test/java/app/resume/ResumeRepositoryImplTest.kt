package app.resume

import app.auth.model.UserAuth
import app.loader.DataWriter
import audio.state.AudioState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import model.LoadState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import source.LocalResumeSource
import java.lang.reflect.Proxy

/**
 * A guest's resume position goes to the device's store and is read back from it; a signed-in
 * user's reads go to the remote store.
 */
class ResumeRepositoryImplTest {

    private val calls = mutableListOf<String>()

    // A store that keeps audio positions in a map and records which store was asked.
    private inline fun <reified T> store(name: String): T {
        val positions = mutableMapOf<String, Long>()
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            calls += "$name.${method.name}"
            when (method.name) {
                "saveAudioState" -> flowOf(LoadState.Ready).also { positions[args[1] as String] = args[2] as Long }
                "getAudioState" -> positions[args[1] as String]?.let { AudioState((args[1] as String).toLong(), it) }
                else -> throw UnsupportedOperationException(method.name)
            }
        } as T
    }

    private val repository: ResumeRepository = ResumeRepositoryImpl(store<DataWriter>("remote"), store<LocalResumeSource>("local"))

    @Test
    fun guestPositionIsSavedLocallyAndReadBack() = runBlocking {
        val saved = repository.saveAudioState(force = true, userAuth = null, resumeId = "42", seconds = 90L)
        assertEquals(LoadState.Ready, saved.first())

        assertEquals(AudioState(42L, 90L), repository.getAudioState(true, null, "42"))
        assertEquals(listOf("local.saveAudioState", "local.getAudioState"), calls)

        val user = UserAuth("gigya", "uid", "password", "a@b.c", true)
        assertNull(repository.getAudioState(false, user, "42"))
        assertEquals("remote.getAudioState", calls.last())
    }
}
