package app.applinks

import app.player.jump.ItemToJump

interface HandleAppLinksUC {
    // Resolves an app link to the item to open; null when the link names nothing the app shows.
    suspend operator fun invoke(host: String, pathSegments: List<String>, url: String): ItemToJump?
}
