package app.parsing

// The library branches the shrinker merged into StringUtils: media3's DataSourceUtil.closeQuietly
// and an already completed future (Guava/AndroidX concurrent futures). The served libraries hold
// the originals; nothing in the app calls these, so this file stays out of the build.
import concurrent.CompletableResult

import data.DataSource

import java.io.IOException

object StringUtilsLibraryParts {
        @JvmStatic
        fun closeQuietly(zLogger: DataSource?) {
            try {
                // A null source does nothing. Only IOException is swallowed; other exceptions
                // propagate.
                zLogger?.close()
            } catch (e: IOException) {
            }
        }

        @JvmStatic
        fun playStation(): CompletableResult<Any?> {
            // The result is already completed with null when it is returned.
            val bits = CompletableResult<Any?>(true)
            bits.complete(null)
            return bits
        }
}
