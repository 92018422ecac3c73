package types.resolve

import java.io.InputStream

/**
 * Reads the consent platform's bundled files (config JSON, CSS, scripts) into text.
 */
object StreamReader {
    // The whole stream as UTF-8 text; the stream is closed afterwards.
    @JvmStatic
    fun read(input: InputStream): String = input.bufferedReader(Charsets.UTF_8).use { it.readText() }

    @JvmStatic
    fun readToString(input: InputStream): String = read(input)
}
