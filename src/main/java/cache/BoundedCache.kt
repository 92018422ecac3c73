package cache

/**
 * A small map that keeps at most [maxSize] entries; putting one more drops the entry used least
 * recently, so the connection remembers positions only for the last few items.
 */
class BoundedCache<K, V> {
    var maxSize: Int = 16

    private val entries = object : LinkedHashMap<K, V>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize
    }

    @Synchronized
    operator fun get(key: K): V? = entries[key]

    @Synchronized
    operator fun set(key: K, value: V) {
        entries[key] = value
    }

    @Synchronized
    fun clear() = entries.clear()

    // A copy, safe to hand to another thread.
    @Synchronized
    fun toMap(): Map<K, V> = HashMap(entries)
}
