/*
 * Checks how HandleAppLinksUCImpl turns a link's host, path segments and URL into a jump. The
 * search repository and the audio-state use case are replaced by reflection proxies, and the
 * repository records each searchByUrl call. A program path should reach the repository through
 * SearchByUrlUCImpl, while the on-air path should give a live jump only on the station's host.
 */
package applinks

import app.audio.usecase.GetAudioStateUC
import app.content.PlayableItem
import app.navigation.MediaType
import app.search.SearchRepository
import app.search.impl.SearchByUrlUCImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

class HandleAppLinksUCImplTest {
    /**
     * Builds a java.lang.reflect.Proxy for interface T that routes every call to [answer], with
     * the method's name and its arguments (an empty array when there are none). T must be an
     * interface, and a null answer for a primitive return type would throw on unboxing.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args ?: emptyArray()) } as T

    @Test
    fun programLinkResolvesOneProgramByUrl_onAirJumpsToLive_otherHostsGiveNothing() = runBlocking {
        // Answers null to every call; only its identity matters, for the assertSame below.
        val program = fake<PlayableItem> { _, _ -> null }
        val asked = mutableListOf<List<Any?>>()
        val repo = fake<SearchRepository> { name, args ->
            if (name == "searchByUrl") { asked += args.take(5); listOf(program) } else null
        }
        // The audio-state fake hands back its first argument unchanged.
        val uc = HandleAppLinksUCImpl(SearchByUrlUCImpl(repo, fake<GetAudioStateUC> { _, a -> a[0] }))
        val url = "/programmi/deejay-chiama-italia"

        val jump = uc.resolve("www.station.example", listOf("programmi", "deejay-chiama-italia"), url)
        assertSame(program, jump?.jumpOneItem)
        // Exactly one search was made, and its first five arguments were the URL, a list holding
        // only MediaType.Program, null, 1 and 1.
        assertEquals(listOf(url, listOf(MediaType.Program), null, 1, 1), asked.single())

        assertTrue(uc.resolve("www.station.example", listOf("on-air"), "/on-air")!!.jumpOnAir)
        // The same on-air path from another host gives null, so the host is part of the match.
        assertNull(uc.resolve("example.org", listOf("on-air"), "/on-air"))
    }
}
