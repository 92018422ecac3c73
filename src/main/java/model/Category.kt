/*
 * Models a closed set of content categories, each a subclass that carries a short string code in
 * value, with one shared ready-made instance per subclass in its companion. Subclass constructors
 * stay public, so more instances with any code can be built. No subclass is a data class or
 * overrides equals, so two instances are equal only when they are the same object.
 */
package model

sealed class Category(@JvmField val value: String) {
    class Resource(value: String) : Category(value) {
        companion object {
            @JvmField
            val instance = Resource("res")
        }
    }

    class Program2(value: String) : Category(value) {
        companion object {
            @JvmField
            val instance = Program2("program")
        }
    }

    class Series2(value: String) : Category(value) {
        companion object {
            @JvmField
            val instance = Series2("series")
        }
    }

    class Podcast(value: String) : Category(value) {
        companion object {
            @JvmField
            val instance = Podcast("pod")
        }
    }

    class Radio(value: String) : Category(value) {
        companion object {
            @JvmField
            val instance = Radio("rad")
        }
    }

    class Music(value: String) : Category(value) {
        companion object {
            @JvmField
            val instance = Music("mus")
        }
    }

    class Playlist(value: String) : Category(value) {
        companion object {
            @JvmField
            val instance = Playlist("playlist")
        }
    }

    class Favorite(value: String) : Category(value) {
        companion object {
            @JvmField
            val instance = Favorite("fav")
        }
    }
}
