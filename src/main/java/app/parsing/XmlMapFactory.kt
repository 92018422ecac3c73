/*
 * Supplies empty insertion-ordered maps to Gson's object construction and offers small pull-parser
 * checks for tag events and attribute lookup.
 */
package app.parsing

import app.audio.usecase.GetAudioByIdUCImpl

import com.google.gson.internal.ObjectConstructor

import java.io.Serializable
import java.util.LinkedHashMap

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class XmlMapFactory(@JvmField val kind: Int) : ObjectConstructor<Any> {

    override fun construct(): Any {
        // A new map is made on each call, so constructed objects never share entries.
        return LinkedHashMap<Any?, Any?>()
    }

    override fun hashCode(): Int {
        when (kind) {
            2 -> throw NullPointerException()
            else -> return super.hashCode()
        }
    }

    companion object {

        @JvmStatic
        fun findAttributeValue(parser: XmlPullParser, attributeName: String?): String? {
            // attributeCount is -1 when the parser is not on a start tag, so the loop does not run
            // and null is returned; otherwise the first attribute with that exact name wins.
            for (i in 0 until parser.attributeCount) {
                if (parser.getAttributeName(i) == attributeName) {
                    return parser.getAttributeValue(i)
                }
            }
            return null
        }


        @JvmStatic
        suspend fun fetchSerializable(use: GetAudioByIdUCImpl, idSignedObject: Long): Serializable? {
            // The numeric id is passed as its decimal string, so 42 becomes "42".
            return use(idSignedObject.toString())
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun isEndTagNamed(parser: XmlPullParser, value: String?): Boolean {
            // Both tag checks read only the current event and never advance the parser.
            return parser.eventType == XmlPullParser.END_TAG && parser.name == value
        }

        @JvmStatic
        fun isNotNull(e: Any?): Boolean {
            return e != null
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun isStartTagNamed(parser: XmlPullParser, value: String?): Boolean {
            return parser.eventType == XmlPullParser.START_TAG && parser.name == value
        }
    }

}
