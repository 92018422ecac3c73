package app.json

import logging.Logger as Logger2
import com.google.gson.Gson

object ListJsonConverter {

    // Static, so the generated Java insert adapters can call it directly.
    @JvmStatic
    fun toJson(value: List<String>): String {
        // On any failure the error is logged and "[]" is returned, so callers always get valid
        // JSON.
        val value = try {
            Gson().toJson(value)
        } catch (ex: Exception) {
            Logger2.d(ex)
            // Prevent exception to be thrown
            Gson().toJson(emptyList<String>())
        }
        return value
    }
}
