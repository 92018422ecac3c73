/*
 * Pairs a token string with an optional delay; the condition compares entries by rywToken.
 */
package app.iam.condition

data class RywData(
    val rywToken: String,
    val rywDelay: Long?
)
