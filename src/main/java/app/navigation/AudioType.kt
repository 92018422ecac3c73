package app.navigation

import java.util.Locale

/**
 * The kind of the last playing audio, saved as its value and read back through byValue. The save
 * side names on-demand audio AUDIO, the read side ON_DEMAND: one constant, so a saved audio
 * resumes.
 */
enum class AudioType {
    ON_DEMAND,
    ON_AIR,
    WEB_RADIO;

    val value: String get() = name.lowercase(Locale.ROOT)

    companion object {
        val AUDIO = ON_DEMAND

        // An unknown stored value maps to null.
        val byValue: Map<String, AudioType> = values().associateBy { it.value }
    }
}
