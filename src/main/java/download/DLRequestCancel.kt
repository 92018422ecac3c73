/*
 * Names the download to cancel by media id, plus foreground flag.
 */
package download

data class DLRequestCancel(val mediaId: String, val foreground: Boolean)
