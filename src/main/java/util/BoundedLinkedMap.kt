package util

class BoundedLinkedMap<K, V> : LinkedHashMap<K, V>() {
    /**
     * At the default of 0, every insert is evicted at once, leaving the map empty.
     */
    var maxSize = 0

    // Drops the eldest entry once the map holds more than maxSize entries
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean {
        return size > maxSize
    }
}
