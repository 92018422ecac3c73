/*
 * Rebuilds a caller's event parameters into a new Bundle and adds extra parameters chosen by the
 * track section. For Primary these come from the data source; for Secondary they are a fixed
 * player set. The result is then sent to the data source's analytics logger under the event name.
 * The conversion runs first, so a value of an unlisted type throws IllegalArgumentException before
 * anything is logged or sent.
 */
package app.analytics3

import android.os.Bundle
import app.tracking2.TrackSection

class LogEventCoroutine(private val originalParams: Bundle,
                        private val dataSource: FirebaseAnalyticsDataSource,
                        private val eventName: String,
                        private val type: TrackSection) {



    suspend fun run() {
        val params = convert(originalParams)
        // This warning is written before the section parameters are merged, so the logged params
        // show only the caller's converted values.
        dataSource.logDataSource.logWarning(dataSource.tag, "logEvent = $eventName, params = $params")
        // putAll overwrites keys that are already present, so a section key wins over a caller key
        // of the same name; for example, a caller "page_mode" becomes "app" for Secondary.
        params.putAll(
            when(type){
                is TrackSection.Primary -> dataSource.buildCommonParams()
                is TrackSection.Secondary -> dataSource.run {
                    // Given consent maps to "0" and missing consent maps to "1".
                    val HDCstatus = if (cmpSource.hasConsent()) "0"
                                      else "1"

                    val res = Bundle().apply {
                        putString("video_Format", "audio")
                        putString("video_TvmanagerAdblock", "false")
                        putString("page_mode", "app")
                        putString("category_event", "Video Player")
                        putString("video_AdvBlocked", "false")
                        putString("video_Delivery", "none")
                        putString("stato_consenso", HDCstatus)
                    }
                    res
                }
            }
        )

        val b = Bundle().apply { putAll(params) }
        dataSource.analytics.logEvent(eventName, b)
    }

    /**
     * Copies only the listed value types into a fresh Bundle. Keys whose value is null are
     * dropped, not copied.
     */
    private fun convert(sourceBundle: Bundle): Bundle {
        val b = Bundle()
        // The keys are copied to a list first, so the loop works on a fixed snapshot of the
        // source's keys.
        for(key in sourceBundle.keySet().toList()){
            val value = sourceBundle.get(key)
            if(value == null) continue
            when(value) {
                is String -> b.putString(key, value)
                is Boolean -> b.putBoolean(key, value)
                is Int -> b.putInt(key, value)
                is Long -> b.putLong(key, value)
                is Double -> b.putDouble(key, value)
                is BooleanArray -> b.putBooleanArray(key, value)
                is IntArray -> b.putIntArray(key, value)
                is DoubleArray -> b.putDoubleArray(key, value)
                is Array<*> ->{
                    // Only an array whose runtime class is exactly String[] is accepted; an
                    // Object[] holding strings still throws.
                    if(value.javaClass == Array<String>::class.java) b.putStringArray(key, value as Array<String>?)
                    else unsupported(value::class.java)
                }
                else -> unsupported(value::class.java)
            }
        }
        return b
    }

    /**
     * Returning Nothing lets this call stand as a branch of the when expression.
     */
    private fun unsupported(clazz: Class<*>): Nothing  = throw IllegalArgumentException("Unsupported type $clazz")

}
