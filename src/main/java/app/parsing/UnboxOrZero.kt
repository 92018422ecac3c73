package app.parsing

/**
 * A missing number read from a profile counts as 0.
 */
fun Int?.unboxOrZero(): Int = this ?: 0
