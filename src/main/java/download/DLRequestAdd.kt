/*
 * Holds a download request's URL, media id, display data and foreground flag.
 */
package download

data class DLRequestAdd(val url: String, val mediaId: String, val displayData: String, val foreground: Boolean)
