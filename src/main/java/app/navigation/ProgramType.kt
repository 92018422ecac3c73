package app.navigation

import java.util.Locale

/**
 * The kind of a scheduled program. Schedule rows and API items carry it as text; any text not in
 * typesByName is read as LIVE.
 */
enum class ProgramType {
    LIVE;

    companion object {
        // Keyed by the lower-case name; callers lower-case the text first.
        val typesByName: Map<String, ProgramType> = values().associateBy { it.name.lowercase(Locale.ROOT) }
    }
}
