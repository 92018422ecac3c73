/*
 * Turns the count divided by 1000 into zero-padded hours:minutes:seconds, with hours wrapping at
 * 24; for example, 3723000 gives 01:02:03.
 */
package util

fun formatDuration(us: Long): String {
    return String.format(
        "%02d:%02d:%02d",
        (us / 1000) / 60 / 60 % 24,
        ((us / 1000) / 60) % 60,
        (us / 1000) % 60,
    )
}
