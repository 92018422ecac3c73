/*
 * Serialises TrackConsumptionEventRemote to a flat JSON object keyed by the exact property names
 * and parses it back. One String adapter serves all four string fields, and separate Float, Int
 * and Long adapters from Moshi handle the numeric ones. Parsing collects each key into a nullable
 * local and skips anything unrecognised. It builds the object only when all seven values were
 * seen, so a partial object never reaches callers.
 */
package it.android.gedi.onepodcast.framework.network.model.triton

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrackConsumptionEventRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrackConsumptionEventRemote>() {

    /**
     * fromJson's indices 0 to 6 follow this order; inserting or reordering a name here means
     * renumbering the when branches.
     */
    private val options = JsonReader.Options.of(
        "OrganizationId",
        "ClipId",
        "SessionId",
        "Type",
        "Position",
        "SeqNumber",
        "Timestamp"
    )

    /**
     * This one adapter is reused for OrganizationId, ClipId, SessionId and Type.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "OrganizationId")
    private val floatAdapter = moshi.adapter<Float>(Float::class.java, emptySet(), "Position")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "SeqNumber")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "Timestamp")

    override fun toJson(writer: JsonWriter, value: TrackConsumptionEventRemote?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Keys are written in declaration order, so the output always begins with OrganizationId
        // and ends with Timestamp.
        writer.beginObject()
        writer.name("OrganizationId")
        stringAdapter.toJson(writer, value.OrganizationId)
        writer.name("ClipId")
        stringAdapter.toJson(writer, value.ClipId)
        writer.name("SessionId")
        stringAdapter.toJson(writer, value.SessionId)
        writer.name("Type")
        stringAdapter.toJson(writer, value.Type)
        writer.name("Position")
        floatAdapter.toJson(writer, value.Position)
        writer.name("SeqNumber")
        intAdapter.toJson(writer, value.SeqNumber)
        writer.name("Timestamp")
        longAdapter.toJson(writer, value.Timestamp)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): TrackConsumptionEventRemote {
        reader.beginObject()
        // Each property is held as nullable so the code can tell a key that was never seen from
        // one that was read.
        var organizationId: String? = null
        var clipId: String? = null
        var sessionId: String? = null
        var type: String? = null
        var position: Float? = null
        var seqNumber: Int? = null
        var timestamp: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> organizationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("OrganizationId", "OrganizationId", reader)
                1 -> clipId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ClipId", "ClipId", reader)
                2 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("SessionId", "SessionId", reader)
                3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Type", "Type", reader)
                // Number conversion is left to Moshi's Float adapter; for example, a JSON 12 or
                // 12.5 for Position becomes 12.0f or 12.5f.
                4 -> position = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Position", "Position", reader)
                5 -> seqNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("SeqNumber", "SeqNumber", reader)
                6 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Timestamp", "Timestamp", reader)
                -1 -> {
                    // Unknown fields are consumed whole, including nested objects or arrays, so
                    // the reader is left on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Named arguments are evaluated in the order written, so when several keys are absent, the
        // first one in this list is the one reported.
        return TrackConsumptionEventRemote(
            OrganizationId = organizationId ?: throw Util.missingProperty("OrganizationId", "OrganizationId", reader),
            ClipId = clipId ?: throw Util.missingProperty("ClipId", "ClipId", reader),
            SessionId = sessionId ?: throw Util.missingProperty("SessionId", "SessionId", reader),
            Type = type ?: throw Util.missingProperty("Type", "Type", reader),
            Position = position ?: throw Util.missingProperty("Position", "Position", reader),
            SeqNumber = seqNumber ?: throw Util.missingProperty("SeqNumber", "SeqNumber", reader),
            Timestamp = timestamp ?: throw Util.missingProperty("Timestamp", "Timestamp", reader)
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(TrackConsumptionEventRemote)"
}
