package id

/**
 * Base of the network models that may stand in a mixed list (search results, home blocks);
 * [contentType] says which model an item is, and the Moshi adapter picks the class from the
 * item's "kind".
 */
abstract class MediaPlayerServiceConnection(val contentType: ContentType)
