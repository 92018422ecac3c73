package lists

/**
 * The recent searches are stored oldest first (a new search is appended at the end); the search
 * screen lists them newest first.
 */
fun List<String>.toDisplayList(): List<String> = asReversed()
