package it.android.gedi.onepodcast.domain.enumm

import java.util.Locale

/**
 * Order of a list by date. The API takes the lower-case word as "sort" ("asc"/"desc"); navigation
 * args carry the name, read back with valueOf.
 */
enum class SortType {
    ASC,
    DESC;

    val value: String get() = name.lowercase(Locale.ROOT)
}
