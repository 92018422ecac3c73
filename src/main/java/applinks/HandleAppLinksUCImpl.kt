/*
 * Turns an app link into an ItemToJump by inspecting its host and path segments. Only the two
 * listed hosts are handled: webradio and on-air links map directly, while programmi and podcast
 * links go through the search-by-URL use case, asking for one item of a media type chosen from the
 * path. Any other host, first segment or null search result gives null. resolve just forwards to
 * invoke.
 */
package applinks

import app.navigation.MediaType
import app.player.jump.ItemToJump
import app.search.impl.SearchByUrlUCImpl
import app.applinks.HandleAppLinksUC

class HandleAppLinksUCImpl(private val searchByUrlUC: SearchByUrlUCImpl) : HandleAppLinksUC {

    override suspend fun invoke(host: String, pathSegments: List<String>, url: String): ItemToJump? {
        when (host) {
            "www.station.example", "www.test.station.example" -> {
                // A link with no path segments returns null before any segment is matched.
                when (pathSegments.getOrNull(0) ?: return null) {
                    "webradio" -> return ItemToJump(jumpWebRadioId = pathSegments.getOrNull(1))
                    "on-air" -> return ItemToJump(jumpOnAir = true)
                    "programmi" -> {
                        // The third segment picks the media type: programmi/show/puntate or
                        // programmi/show/highlights searches Audio, while programmi/show alone
                        // searches Program.
                        val resolved = when (pathSegments.getOrNull(2)) {
                            "highlights" -> searchByUrlUC(
                                url,
                                listOf(MediaType.Audio),
                                limit = 1
                            )
                            "puntate" -> searchByUrlUC(
                                url,
                                listOf(MediaType.Audio),
                                limit = 1
                            )
                            else -> searchByUrlUC(
                                url,
                                listOf(MediaType.Program),
                                limit = 1
                            )
                        }

                        // A null search result gives null; otherwise the first returned item
                        // becomes the jump target.
                        if (resolved != null) {
                            return ItemToJump(jumpOneItem = resolved.first())
                        } else return null
                    }
                    "podcast" -> {
                        // Podcast links branch on depth: podcast/show searches a Serie,
                        // podcast/show/x with no fourth segment gives null, and podcast/show/x/y
                        // searches Audio.
                        return when {
                            pathSegments.getOrNull(2) == null -> {
                                val resolved =
                                    searchByUrlUC(
                                        url,
                                        listOf(MediaType.Serie),
                                        limit = 1
                                    )

                                if (resolved != null) {
                                    ItemToJump(jumpOneItem = resolved.first())
                                } else null
                            }
                            pathSegments.getOrNull(3) == null -> null
                            else -> {
                                val resolved = searchByUrlUC(
                                    url,
                                    listOf(MediaType.Audio),
                                    limit = 1
                                )

                                if (resolved != null) {
                                    ItemToJump(jumpOneItem = resolved.first())
                                } else null
                            }
                        }
                    }
                    else -> return null
                }
            }
            else -> return null
        }
    }

    // MainActivity's app-link check calls the use case by this name.
    suspend fun resolve(host: String, pathSegments: List<String>, url: String): ItemToJump? =
        invoke(host, pathSegments, url)
}
