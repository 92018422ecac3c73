/*
 * Formats a second count as hours and minutes: 3660 gives "1h 1min", 30 gives "1min", 7200 gives
 * "2h".
 */
package media

fun formatDuration(seconds: Int): String {
    if (seconds <= 0) return "--"
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60

    val parts = mutableListOf<String>()
    if (hours != 0) parts.add("${hours}h")
    if (minutes != 0) parts.add("${minutes}min") else if (parts.isEmpty()) parts.add("1min")
    return parts.joinToString(" ")
}
