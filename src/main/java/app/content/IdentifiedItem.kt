package app.content

/**
 * An item that can be identified
 */
interface IdentifiedItem {
    /**
     * A non-null String id, unlike the Long id used by PlayableItem.
     */
    val idExt: String
}
